/*
 * Builds the obstacle list for the current level and draws it in two depth passes around the
 * player. loadLevel picks a hard-coded table of rows by owner.level, clears the inherited list,
 * and turns each row into a Block through addEntry, which appends it. paintObstacles walks that
 * same list, drawing visible blocks on one side of the player's y and removing invisible ones as
 * it goes, so a block that becomes invisible is taken out of the list by the next paint call.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Keeps its Block objects in the inherited list in the order the level table lists them, not
 * sorted by x, and that order is the draw order within each paint pass.
 */
public class LevelMap extends ItemList {

  public void loadLevel() {
    // Runs first, ahead of clearing and of creating any Block, and is repeated on every level
    // load.
    Block.loadImages();
    // Drops the previous level's blocks; without it a second load would append the new table after
    // the old blocks.
    clear();
    int[][] levelData = null;

    // default sits directly above case 1 with no break, so any level number outside 1 to 8 (for
    // example 0 or 9) falls through and loads the level 1 table.
    switch (owner.level) {
      default:
      case 1: {
        //          x     y  type val
        int[][] levelData1 = new int[32][];
        // Each row is {x, y, type, value}, and y is written as 220 minus an offset, so 220 - 52 =
        // 168 places a block 52 units above the rows at 220. The array length must equal the row
        // count (32 here): a shorter array throws ArrayIndexOutOfBoundsException at n++, and a
        // longer one leaves null rows that the adding loop below would dereference.
        int n = 0;
        // In every table, rows of type 2, 3, 9 or 10 carry value -1, while rows of type 0 and 1
        // carry a value from 4 to 8.
        levelData1[n++] = new int[]{210, 220 - 52, 2, -1};
        levelData1[n++] = new int[]{244, 220 - 52, 3, -1};
        levelData1[n++] = new int[]{422, 220, 2, -1};
        levelData1[n++] = new int[]{450, 220, 3, -1};
        levelData1[n++] = new int[]{484, 220, 2, -1};
        levelData1[n++] = new int[]{516, 220, 3, -1};
        levelData1[n++] = new int[]{616, 220, 0, 4};
        levelData1[n++] = new int[]{768, 220 - 52, 1, 4};
        levelData1[n++] = new int[]{803, 220 - 52, 1, 4};
        levelData1[n++] = new int[]{900, 220 - 52, 2, -1};
        levelData1[n++] = new int[]{932, 220 - 52, 3, -1};
        levelData1[n++] = new int[]{1040, 220 - 52, 0, 7};
        levelData1[n++] = new int[]{1075, 220 - 52, 2, -1};
        levelData1[n++] = new int[]{1112, 220 - 52, 3, -1};
        levelData1[n++] = new int[]{1264, 220, 1, 6};
        levelData1[n++] = new int[]{1296, 220 - 32, 2, -1};
        levelData1[n++] = new int[]{1330, 220 - 32, 3, -1};
        levelData1[n++] = new int[]{1362, 220 - 32, 2, -1};
        levelData1[n++] = new int[]{1396, 220 - 32, 3, -1};
        levelData1[n++] = new int[]{1824, 220 - 32, 1, 4};
        levelData1[n++] = new int[]{1856, 220, 2, -1};
        levelData1[n++] = new int[]{1886, 220, 3, -1};
        levelData1[n++] = new int[]{1890, 220 - 52, 2, -1};
        levelData1[n++] = new int[]{1922, 220 - 52, 3, -1};
        levelData1[n++] = new int[]{1952, 220 - 52, 2, -1};
        levelData1[n++] = new int[]{1988, 220 - 52, 3, -1};
        // Rows need not be in x order: this one at 2043 comes before rows at 2012 and 2042, and
        // since blocks are drawn in list order, later rows are painted over earlier ones that
        // overlap within the same pass.
        levelData1[n++] = new int[]{2043, 220 - 52, 0, 8};
        levelData1[n++] = new int[]{2012, 220 - 32, 2, -1};
        levelData1[n++] = new int[]{2042, 220 - 32, 3, -1};
        levelData1[n++] = new int[]{2080, 220 - 52, 1, 5};
        levelData1[n++] = new int[]{2440, 220 - 52, 2, -1};
        levelData1[n++] = new int[]{2472, 220 - 52, 3, -1};
        levelData = levelData1;
        break;
      }

      case 2: {
        //          x     y  type val
        int[][] levelData2 = new int[27][];
        int n = 0;
        levelData2[n++] = new int[]{350, 220 - 52, 3, -1};
        levelData2[n++] = new int[]{380, 220 - 52, 2, -1};
        levelData2[n++] = new int[]{414, 220 - 52, 0, 8};
        levelData2[n++] = new int[]{540, 220, 2, -1};
        levelData2[n++] = new int[]{572, 220, 3, -1};
        // This row and the next share x = 800 but differ in y (220 and 168), giving two separate
        // blocks stacked at the same x.
        levelData2[n++] = new int[]{800, 220, 1, 5};
        levelData2[n++] = new int[]{800, 220 - 52, 2, -1};
        levelData2[n++] = new int[]{832, 220 - 52, 3, -1};
        levelData2[n++] = new int[]{1012, 220 - 32, 3, -1};
        levelData2[n++] = new int[]{1044, 220 - 32, 2, -1};
        levelData2[n++] = new int[]{1074, 220 - 32, 2, -1};
        levelData2[n++] = new int[]{1104, 220 - 32, 3, -1};
        levelData2[n++] = new int[]{1240, 220 - 32, 1, 4};
        levelData2[n++] = new int[]{1240, 220, 1, 4};
        levelData2[n++] = new int[]{1325, 220 - 52, 0, 7};
        // This row and the next have the identical position (1540, 220); each still becomes its
        // own Block, as nothing merges duplicate positions.
        levelData2[n++] = new int[]{1540, 220, 2, -1};
        levelData2[n++] = new int[]{1540, 220, 3, -1};
        levelData2[n++] = new int[]{1915, 220 - 52, 2, -1};
        levelData2[n++] = new int[]{1947, 220 - 52, 3, -1};
        levelData2[n++] = new int[]{1980, 220 - 32, 2, -1};
        levelData2[n++] = new int[]{2012, 220 - 32, 3, -1};
        levelData2[n++] = new int[]{2110, 220, 2, -1};
        levelData2[n++] = new int[]{2142, 220, 3, -1};
        levelData2[n++] = new int[]{2010, 220 - 52, 0, 6};
        levelData2[n++] = new int[]{2075, 220, 1, 4};
        levelData2[n++] = new int[]{2325, 220 - 52, 1, 5};
        levelData2[n++] = new int[]{2455, 220 - 52, 1, 4};
        levelData = levelData2;
        break;
      }

      case 3: {
        //          x     y  type val
        int[][] levelData3 = new int[28][];
        int n = 0;
        // Levels 3, 7 and 8 use types 9 and 10 in the rows where levels 1, 2, 4, 5 and 6 use types
        // 2 and 3.
        levelData3[n++] = new int[]{280, 220 - 52, 9, -1};
        levelData3[n++] = new int[]{312, 220 - 52, 10, -1};
        levelData3[n++] = new int[]{344, 220 - 52, 10, -1};
        levelData3[n++] = new int[]{376, 220 - 52, 9, -1};
        levelData3[n++] = new int[]{420, 220 - 52, 0, 8};
        levelData3[n++] = new int[]{497, 220, 10, -1};
        levelData3[n++] = new int[]{531, 220, 9, -1};
        levelData3[n++] = new int[]{605, 220 - 32, 10, -1};
        levelData3[n++] = new int[]{637, 220 - 32, 9, -1};
        levelData3[n++] = new int[]{738, 220 - 52, 1, 4};
        // 220 - 26 = 194, exactly halfway between the neighbouring rows at 168 and 220, so these
        // three type 1 rows step down evenly from x 738 to 802.
        levelData3[n++] = new int[]{770, 220 - 26, 1, 6};
        levelData3[n++] = new int[]{802, 220, 1, 4};
        levelData3[n++] = new int[]{965, 220 - 52, 9, -1};
        levelData3[n++] = new int[]{997, 220 - 52, 10, -1};
        levelData3[n++] = new int[]{1130, 220, 0, 7};
        levelData3[n++] = new int[]{1160, 220, 10, -1};
        levelData3[n++] = new int[]{1193, 220, 9, -1};
        levelData3[n++] = new int[]{1220, 220 - 52, 9, -1};
        levelData3[n++] = new int[]{1252, 220 - 52, 10, -1};
        levelData3[n++] = new int[]{1525, 220 - 32, 0, 5};
        levelData3[n++] = new int[]{1620, 220, 10, -1};
        levelData3[n++] = new int[]{1651, 220, 9, -1};
        levelData3[n++] = new int[]{1743, 220 - 52, 1, 4};
        levelData3[n++] = new int[]{2030, 220 - 32, 1, 4};
        levelData3[n++] = new int[]{2134, 220 - 52, 0, 6};
        levelData3[n++] = new int[]{2223, 220, 1, 5};
        levelData3[n++] = new int[]{2255, 220 - 32, 10, -1};
        levelData3[n++] = new int[]{2287, 220 - 32, 9, -1};
        levelData = levelData3;
        break;
      }

      case 4: {
        //          x     y  type val
        int[][] levelData4 = new int[20][];
        int n = 0;
        levelData4[n++] = new int[]{50, 220 - 52, 3, -1};
        levelData4[n++] = new int[]{550, 220 - 52, 3, -1};
        levelData4[n++] = new int[]{580, 220 - 52, 2, -1};
        // 220 - 40 = 180 is a third height used in this table, between the 168 and 220 rows around
        // it.
        levelData4[n++] = new int[]{570, 220 - 40, 3, -1};
        levelData4[n++] = new int[]{650, 220 - 52, 1, 6};
        levelData4[n++] = new int[]{750, 220 - 40, 2, -1};
        levelData4[n++] = new int[]{700, 220, 2, -1};
        levelData4[n++] = new int[]{800, 220, 0, 7};
        levelData4[n++] = new int[]{1070, 220 - 52, 1, 5};
        levelData4[n++] = new int[]{1200, 220 - 40, 2, -1};
        levelData4[n++] = new int[]{1300, 220, 1, 4};
        levelData4[n++] = new int[]{1400, 220, 1, 4};
        levelData4[n++] = new int[]{1450, 220, 2, -1};
        levelData4[n++] = new int[]{1800, 220 - 40, 2, -1};
        levelData4[n++] = new int[]{1820, 220 - 40, 3, -1};
        levelData4[n++] = new int[]{1810, 220 - 52, 2, -1};
        levelData4[n++] = new int[]{2250, 220, 1, 4};
        levelData4[n++] = new int[]{2400, 220 - 40, 3, -1};
        levelData4[n++] = new int[]{2450, 220 - 40, 2, -1};
        levelData4[n++] = new int[]{2390, 220, 3, -1};
        levelData = levelData4;
        break;
      }

      case 5: {
        //          x     y  type val
        int[][] levelData5 = new int[25][];
        int n = 0;
        levelData5[n++] = new int[]{50, 220, 3, -1};
        levelData5[n++] = new int[]{80, 220, 2, -1};
        levelData5[n++] = new int[]{110, 220, 3, -1};
        levelData5[n++] = new int[]{140, 220, 2, -1};
        levelData5[n++] = new int[]{250, 220, 3, -1};
        levelData5[n++] = new int[]{280, 220, 3, -1};
        levelData5[n++] = new int[]{400, 220, 3, -1};
        levelData5[n++] = new int[]{400, 220 - 52, 1, 4};
        levelData5[n++] = new int[]{550, 220 - 52, 1, 6};
        levelData5[n++] = new int[]{430, 220, 2, -1};
        levelData5[n++] = new int[]{460, 220, 3, -1};
        levelData5[n++] = new int[]{490, 220, 3, -1};
        levelData5[n++] = new int[]{520, 220, 3, -1};
        levelData5[n++] = new int[]{550, 220, 2, -1};
        levelData5[n++] = new int[]{700, 220, 0, 4};
        levelData5[n++] = new int[]{900, 220, 0, 7};
        levelData5[n++] = new int[]{970, 220 - 52, 1, 4};
        levelData5[n++] = new int[]{1750, 220 - 52, 1, 6};
        levelData5[n++] = new int[]{1850, 220, 3, -1};
        levelData5[n++] = new int[]{1880, 220, 2, -1};
        levelData5[n++] = new int[]{1910, 220, 3, -1};
        levelData5[n++] = new int[]{1940, 220, 3, -1};
        levelData5[n++] = new int[]{2100, 220, 3, -1};
        levelData5[n++] = new int[]{2140, 220, 2, -1};
        levelData5[n++] = new int[]{2200, 220 - 52, 1, 4};
        levelData = levelData5;
        break;
      }

      case 6: {
        //          x     y  type val
        int[][] levelData6 = new int[29][];
        int n = 0;
        // This table lists all its type 0 and 1 rows first and the type 2 and 3 rows after them,
        // so where they overlap within a pass the later type 2 and 3 blocks are drawn on top.
        levelData6[n++] = new int[]{200, 220, 1, 4};
        levelData6[n++] = new int[]{450, 220, 1, 4};
        levelData6[n++] = new int[]{600, 220 - 52, 0, 4};
        levelData6[n++] = new int[]{800, 220 - 52, 1, 4};
        levelData6[n++] = new int[]{900, 220, 0, 4};
        levelData6[n++] = new int[]{1400, 220, 1, 5};
        levelData6[n++] = new int[]{1700, 220, 0, 4};
        levelData6[n++] = new int[]{2000, 220, 1, 4};
        levelData6[n++] = new int[]{2250, 220 - 52, 1, 4};
        levelData6[n++] = new int[]{2152, 220 - 52, 1, 6};
        levelData6[n++] = new int[]{2300, 220, 1, 5};
        levelData6[n++] = new int[]{250, 220, 3, -1};
        levelData6[n++] = new int[]{280, 220, 3, -1};
        levelData6[n++] = new int[]{310, 220, 2, -1};
        levelData6[n++] = new int[]{340, 220, 2, -1};
        levelData6[n++] = new int[]{600, 220, 3, -1};
        levelData6[n++] = new int[]{630, 220, 2, -1};
        levelData6[n++] = new int[]{750, 220, 3, -1};
        levelData6[n++] = new int[]{780, 220, 2, -1};
        levelData6[n++] = new int[]{1500, 220, 2, -1};
        levelData6[n++] = new int[]{1530, 220, 2, -1};
        // 220 - 10 = 210 lifts this block 10 units, so it overlaps the blocks at 1530 and 1560 on
        // the 220 row.
        levelData6[n++] = new int[]{1540, 220 - 10, 2, -1};
        levelData6[n++] = new int[]{1560, 220, 2, -1};
        levelData6[n++] = new int[]{1800, 220, 3, -1};
        levelData6[n++] = new int[]{1830, 220, 2, -1};
        levelData6[n++] = new int[]{2200, 220, 3, -1};
        levelData6[n++] = new int[]{2230, 220, 2, -1};
        levelData6[n++] = new int[]{2400, 220, 3, -1};
        levelData6[n++] = new int[]{2430, 220, 3, -1};
        levelData = levelData6;
        break;
      }

      case 7: {
        //          x     y  type val
        int[][] levelData7 = new int[27][];
        int n = 0;
        levelData7[n++] = new int[]{250, 220, 10, -1};
        levelData7[n++] = new int[]{310, 220, 9, -1};
        levelData7[n++] = new int[]{500, 220 - 52, 10, -1};
        levelData7[n++] = new int[]{520, 220 - 52, 10, -1};
        levelData7[n++] = new int[]{540, 220 - 52, 10, -1};
        levelData7[n++] = new int[]{600, 220, 10, -1};
        levelData7[n++] = new int[]{700, 220, 10, -1};
        levelData7[n++] = new int[]{800, 220, 10, -1};
        levelData7[n++] = new int[]{830, 220, 9, -1};
        levelData7[n++] = new int[]{900, 220 - 52, 10, -1};
        levelData7[n++] = new int[]{930, 220 - 52, 9, -1};
        levelData7[n++] = new int[]{1150, 220, 10, -1};
        levelData7[n++] = new int[]{1180, 220, 9, -1};
        levelData7[n++] = new int[]{1210, 220, 10, -1};
        levelData7[n++] = new int[]{1240, 220, 9, -1};
        levelData7[n++] = new int[]{1900, 220 - 30, 10, -1};
        levelData7[n++] = new int[]{1980, 220 - 40, 9, -1};
        levelData7[n++] = new int[]{2300, 220, 10, -1};
        levelData7[n++] = new int[]{2330, 220, 9, -1};
        levelData7[n++] = new int[]{650, 220 - 52, 1, 4};
        levelData7[n++] = new int[]{650, 220, 1, 6};
        levelData7[n++] = new int[]{900, 220, 0, 4};
        levelData7[n++] = new int[]{1100, 220, 1, 4};
        levelData7[n++] = new int[]{1350, 220, 1, 4};
        levelData7[n++] = new int[]{1850, 220, 1, 5};
        levelData7[n++] = new int[]{2400, 220, 1, 6};
        levelData7[n++] = new int[]{2400, 220 - 52, 1, 5};
        levelData = levelData7;
        break;
      }

      case 8: {
        //          x     y  type val
        int[][] levelData8 = new int[20][];
        int n = 0;
        levelData8[n++] = new int[]{450, 220 - 52, 1, 5};
        levelData8[n++] = new int[]{550, 220 - 52, 10, -1};
        levelData8[n++] = new int[]{600, 220 - 52, 9, -1};
        levelData8[n++] = new int[]{700, 220, 1, 6};
        levelData8[n++] = new int[]{950, 220, 1, 4};
        levelData8[n++] = new int[]{1100, 220, 1, 6};
        levelData8[n++] = new int[]{1300, 220 - 52, 1, 4};
        levelData8[n++] = new int[]{1500, 220 - 52, 0, 8};
        levelData8[n++] = new int[]{1400, 220 - 52, 10, -1};
        levelData8[n++] = new int[]{1430, 220 - 52, 9, -1};
        levelData8[n++] = new int[]{1600, 220, 10, -1};
        levelData8[n++] = new int[]{1630, 220, 9, -1};
        levelData8[n++] = new int[]{1800, 220 - 52, 1, 5};
        levelData8[n++] = new int[]{1800, 220, 1, 6};
        levelData8[n++] = new int[]{2000, 220, 0, 8};
        // Together with the rows at 2000 and 2062 this forms a line of three type 0 blocks 31
        // units apart on the 220 row.
        levelData8[n++] = new int[]{2031, 220, 0, 4};
        levelData8[n++] = new int[]{2062, 220, 0, 4};
        levelData8[n++] = new int[]{2200, 220, 1, 6};
        levelData8[n++] = new int[]{2240, 220, 1, 4};
        levelData8[n++] = new int[]{2280, 220, 1, 8};
        levelData = levelData8;
        break;
      }
    }

    // Skips adding when no table was chosen or it has no rows, leaving the list empty after the
    // clear above.
    if (levelData != null && levelData.length > 0) {
      for (int i = 0; i < levelData.length; i++) {
        // Columns are read by position, so every row needs at least four ints; any extra columns
        // would be ignored.
        addEntry(levelData[i][0], levelData[i][1], levelData[i][2], levelData[i][3]);
      }
    }
  }


  /**
   * Wraps one table row in a Block and appends it to the inherited list, so blocks end up in table
   * order.
   */
  private void addEntry(int x, int y, int type, int value) {
    add(new Block(x, y, type, value));
  }

  /**
   * drawMode 0 draws visible blocks whose y is less than the player's y, and drawMode 1 draws
   * those with y greater than or equal to it; as the two tests split every y, calling both modes
   * draws each visible block once, and a caller can draw the player between them. Any other
   * drawMode draws nothing but still removes invisible blocks. Example with player y 200: a block
   * at 168 is drawn in mode 0, one at 220 in mode 1.
   */
  public void paintObstacles(Graphics g, int drawMode) {
    // i advances only in the visible branch; after removeAt(i) the loop reads slot i again and
    // rechecks size(), so it relies on removal moving the following entry into slot i.
    for (int i = 0; i < size(); ) {
      // The cast assumes every entry is a Block, which holds for entries added through addEntry.
      Block e = (Block) get(i);
      if (e.visible) {

        // owner.player.y is read afresh for each block and compared against the block's own y
        // value.
        if ((drawMode == 0 && e.y < owner.player.y) || (drawMode == 1 && e.y >= owner.player.y)) {
          e.render(g);
        }

        i++;
      } else {
        // Invisible blocks are deleted rather than skipped, so they are never tested again and the
        // list shrinks as blocks stop being visible.
        removeAt(i);
      }
    }
  }
}
