package unnamed;

/**
 * 발사 대기 커서 - 현재 조준 위치와 대기 중인 유닛
 */
public final class Cursor {

	protected int posX;
	protected int posY;
	/**
	 * While attached, this stone's x follows the cursor in setX.
	 */
	public Stone shot;  // 현재 커서에 있는 대기 유닛 (null이면 비어있음)

	public Cursor(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	/** X 위치 설정 및 샷 위치 동기화 */
	public final void setX(int newX) {
		this.posX = newX;
		if (this.shot != null) {
			this.shot.pos.x = this.posX;
		}
	}

	/** 커서 아래 시작점 (유닛 생성 위치) */
	public final Point getAnchor() {
		// Returns a new Point each call, 8 px below the cursor, so holders don't share it.
		return new Point(this.posX, this.posY + 8);
	}
}
