package unnamed;

/**
 * 게임판 위 유닛 - 픽셀 위치, 경로 인덱스, 색상/타입
 */
public final class Stone {

	public Point pos;
	public int pathIndex;
	/**
	 * Indexes stoneImages, so it must be 0..5.
	 */
	public byte color;       // 0~5: 검정/파랑/초록/빨강/주황/보라
	public byte frame;
	/**
	 * drawStone draws nothing for any other value.
	 */
	public byte kind;        // 0: 일반, 1~4: 특수 아이템, 10: 불꽃, 11: 번개, 12: 폭탄
	public Board wave;       // 소속 웨이브

	public Stone(Board wave, int color, int frame, int pathIndex, Point pos, int kind) {
		this.wave = wave;
		this.pos = pos;
		this.pathIndex = pathIndex;
		this.color = (byte)color;
		this.frame = (byte)frame;
		this.kind = (byte)kind;
	}
}
