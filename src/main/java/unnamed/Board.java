/*
 * Keeps a chain of stones moving along a fixed path of cells, where pathIndex is a stone's step on
 * the path and lower array indices sit further along. Inserts splice stones into the array, then
 * advanceUnits pushes the stones ahead so neighbours stay at least 16 steps apart, and counts
 * those at or past the last cell. retreatUnits pulls the stones behind back in the same way.
 * placeOnPath turns each pathIndex change into a cell and a frame, and the queries skip stones
 * with a negative pathIndex or a position the level does not report clear.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public final class Board {
  private LevelBase game;
  public Stone[] units; // in reverse order
  private Point[] cells;
  public ColumnDropper cursor;

  public Board(LevelBase game, Point[] cells, int numUnits, byte[] stoneTypes) {
    this.game = game;
    this.cells = cells;
    Point point = this.cells[0];

    this.units = new Stone[numUnits];

    {
      Random random = new Random();
      // One randomly picked index gets a random facts type from 0 to 4, and every other stone gets
      // 0.
      int type = random.nextInt(numUnits);
      int factsType = random.nextInt(5);
      int rarity = 0;

      for (int i = numUnits - 1; i >= 0; --i){
        int colorIndex = random.nextInt(stoneTypes.length);
        if (i == type){
          // (-i) << 4 is -16 * i, so with 4 stones units[0] to units[3] start at 0, -16, -32 and
          // -48. Stones with a negative index wait on the first cell.
          this.units[i] = new Stone(this, stoneTypes[colorIndex], random.nextInt(4), (-i) << 4, point, factsType);
        } else {
          this.units[i] = new Stone(this, stoneTypes[colorIndex], random.nextInt(4), (-i) << 4, point, 0);
        }
      }
    }

    this.cursor =  new ColumnDropper(this.game, this, this.units.length - 1);
  }

  // last -> head
  public final int insertUnit(Stone stone, int afterIndex, int beforeIndex) {

    // init pathIndex
    Stone neighbour = this.units[afterIndex];
    // When afterIndex is below beforeIndex the new stone starts 16 steps behind that neighbour,
    // otherwise on the same step; advanceUnits restores the spacing afterwards.
    if (afterIndex < beforeIndex) {
      stone.pathIndex = neighbour.pathIndex - 16;
    } else {
      stone.pathIndex = neighbour.pathIndex;
    }
    this.placeOnPath(stone);

    // insert
    int insertAt = beforeIndex;
    // Out-of-range values insert at the front or at the end.
    if (insertAt < 0) {
      insertAt = 0;
    } else {
      if (insertAt >= this.units.length) {
        insertAt = this.units.length;
      }
    }
    stone.wave = this;
    Stone[] dst = new Stone[this.units.length + 1];
    if (insertAt == 0) {
      dst[0] = stone;
      System.arraycopy(this.units, 0, dst, 1, this.units.length);
    } else if (insertAt == this.units.length) {
      System.arraycopy(this.units, 0, dst, 0, this.units.length);
      dst[this.units.length] = stone;
    } else {
      System.arraycopy(this.units, 0, dst, 0, insertAt);
      dst[insertAt] = stone;
      System.arraycopy(this.units, insertAt, dst, insertAt + 1, this.units.length
          - insertAt);
    }
    this.units = dst;

    // The comparison uses the new length. With 3 stones and beforeIndex 1, the array grows to 4
    // and advanceUnits starts at index 2, pushing the new stone and units[0] forward as needed.
    int killGain = this.advanceUnits(beforeIndex == this.units.length - 1 ? beforeIndex : beforeIndex
        + 1, 0);
    this.cursor.columnIndex = this.units.length - 1;
    return killGain;
  }

  /**
   * Puts the whole batch ahead of every existing stone and keeps each stone's pathIndex. It then
   * spaces the chain from index 1, or from 0 when the array holds one stone.
   */
  public final int insertUnits(Stone[] stones) {
    // insert position
    int idx = 0;
    if (idx < 0) {
      idx = 0;
    } else {
      if (idx >= this.units.length) {
        idx = this.units.length;
      }
    }
    // insert
    for (int i = stones.length - 1; i >= 0; --i) {
      stones[i].wave = this;
    }
    Stone[] dst = new Stone[this.units.length + stones.length];
    if (idx == 0) {
      System.arraycopy(stones, 0, dst, 0, stones.length);
      System.arraycopy(this.units, 0, dst, stones.length, this.units.length);
    } else if (idx == this.units.length) {
      System.arraycopy(this.units, 0, dst, 0, this.units.length);
      System.arraycopy(stones, 0, dst, this.units.length, stones.length);
    } else {
      System.arraycopy(this.units, 0, dst, 0, idx);
      System.arraycopy(stones, 0, dst, idx, stones.length);
      System.arraycopy(this.units, idx, dst, idx + stones.length, this.units.length - idx);
    }
    this.units = dst;

    // advance
    int index = 0;
    int killGain = this.advanceUnits(index == this.units.length - 1 ? index : index + 1, 0);
    this.cursor.columnIndex = this.units.length - 1;
    return killGain;
  }

  /**
   * Moves units[i] by amount, then walks toward index 0. A stone fewer than 16 steps ahead of the
   * last stone moved is set to exactly 16 ahead, so with moved at 40, a stone at 50 becomes 56.
   * The count includes units[i] and every lower index at or past cells.length - 1, moved or not.
   */
  public final int advanceUnits(int i, int amount) {
    int killGain = 0;
    int max = this.cells.length - 1;
    Stone moved = this.units[i];
    moved.pathIndex += amount;
    this.placeOnPath(moved);
    if (moved.pathIndex >= max) {
      ++killGain;
    }
    for (--i; i >= 0; --i) {
      Stone next = this.units[i];
      if (next.pathIndex - moved.pathIndex < 16) {
        next.pathIndex = moved.pathIndex + 16;
        this.placeOnPath(next);
        moved = next;
      }
      if (next.pathIndex >= max) {
        ++killGain;
      }
    }
    return killGain;
  }

  /**
   * Each higher-index stone closer than 16 steps behind is set to exactly 16 behind. Nothing is
   * counted, and a negative result parks the stone on the first cell.
   */
  public final void retreatUnits(int i, int amount) {
    Stone moved = this.units[i];
    moved.pathIndex -= amount;
    this.placeOnPath(moved);
    for (int l = this.units.length, j = i + 1; j < l; ++j) {
      Stone next = this.units[j];
      if (moved.pathIndex - next.pathIndex < 16) {
        next.pathIndex = moved.pathIndex - 16;
        this.placeOnPath(next);
        moved = next;
      }
    }
  }

  /**
   * Returns the qualifying stone closest to position, or null. A candidate must also have a
   * greater y than the current best; because maxY starts at 0, its y must be above 0.
   */
  public final Stone findNearestUnit(Point position, int offsetX, int offsetY, int leftX, int rightY) {
    Stone bestUnit = null;
    int minDistance = 1000000;
    int maxY = 0;

    Stone unit;
    int dist;
    int i = this.units.length - 1;
    while (i >= 0){
      if ((unit = this.units[i]).pathIndex >= 0 && offsetX <= unit.pos.x && unit.pos.x <= leftX && offsetY <= unit.pos.y
          && unit.pos.y <= rightY && maxY < unit.pos.y && this.game.isClear(unit.pos)) {
        dist = Geometry.squaredDistance(position, unit.pos);
        if (minDistance > dist) {
          minDistance = dist;
          maxY = unit.pos.y;
          bestUnit = unit;
        }
      }
      i--;
    }
    return bestUnit;
  }

  /**
   * First a 48-pixel box test, then a squared distance of at most 2304, which is 48 * 48.
   */
  public final Vector unitsNear(Point position, int radius) {
    Vector units = new Vector();
    int minX = position.x - 48;
    int maxX = position.x + 48;
    int minY = position.y - 48;
    int maxY = position.y + 48;

    Stone unit;
    int i = this.units.length - 1;
    while (i >= 0){
      if ((unit = this.units[i]).pathIndex >= 0 && minX <= unit.pos.x && unit.pos.x <= maxX && minY <= unit.pos.y
          && unit.pos.y <= maxY && Geometry.squaredDistance(position, unit.pos) <= 2304 && this.game.isClear(unit.pos)) {
        units.addElement(unit);
      }
      i--;
    }
    return units;
  }

  /**
   * Tests x only, inclusive at both bounds.
   */
  public final Vector unitsInRange(int minX, int rangeX) {
    Vector list = new Vector();
    Stone unit;
    int i = this.units.length - 1;
    while (i >= 0){
      if ((unit = this.units[i]).pathIndex >= 0 && minX <= unit.pos.x && unit.pos.x <= rangeX && this.game.isClear(unit.pos)) {
        list.addElement(unit);
      }
      i--;
    }
    return list;
  }

  public final Vector unitsOfType(byte type) {
    Vector list = new Vector();

    Stone unit;
    int i = this.units.length - 1;
    while (i >= 0){
      if ((unit = this.units[i]).pathIndex >= 0 && unit.color == type && this.game.isClear(unit.pos)) {
        list.addElement(unit);
      }
      i--;
    }
    return list;
  }

  /**
   * Frame is left unchanged when the index is clamped. For example, frame 1 moving dx = -2 gives
   * (1 - 2) % 4 = -1, which is stored as 3.
   */
  private void placeOnPath(Stone stone) {
    if (stone.pathIndex < 0){
      stone.pos = this.cells[0];
    } else if (stone.pathIndex >= this.cells.length){
      stone.pos = this.cells[this.cells.length - 1];
    } else {
      Point cell = this.cells[stone.pathIndex];

      int dx = cell.x - stone.pos.x;
      int dy = cell.y - stone.pos.y;
      stone.pos = cell;

      int newPos;
      // frame cycles 0..3 by the movement delta; Java's % can give a negative, hence the +4.
      if (dx != 0) {
        newPos = (stone.frame + dx) % 4;
        if (newPos < 0) {
          stone.frame = (byte) (newPos + 4);
        } else {
          stone.frame = (byte) newPos;
        }
      }
      if (dy != 0) {
        newPos = (stone.frame + dy) % 4;
        if (newPos < 0) {
          stone.frame = (byte) (newPos + 4);
        } else {
          stone.frame = (byte) newPos;
        }
      }

    }
  }

  /**
   * Compares by identity and returns -1 when the stone is absent.
   */
  public final int indexOf(Stone stone) {
    for (int i = this.units.length - 1; i >= 0; --i) {
      if (stone == this.units[i]) {
        return i;
      }
    }
    return -1;
  }

}
