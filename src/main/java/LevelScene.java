/*
 * Builds a level's actors from a fixed table and draws them on a MIDP Graphics context. loadLevel
 * runs Actor.init, empties the inherited list through reset, picks the table for owner.level, and
 * appends one Actor per row in table order. drawActors later walks that same list, drawing each
 * visible actor and removing each one that is not. The inherited list is the only state the two
 * methods share. loadLevel must run before drawActors has anything to draw, and a second loadLevel
 * replaces the actors rather than adding to them.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Holds the actors for the current level, built from one of the fixed tables in loadLevel and
 * thinned out as actors stop being visible in drawActors.
 */
public class LevelScene extends ItemList {

  /**
   * Does no setup of its own; loadLevel reads owner.level and owner.SCREEN_WIDTH, so owner must
   * hold the wanted level and width before loadLevel runs.
   */
  public LevelScene() {
  }

  /**
   * Empties the inherited list through clear. loadLevel calls it before filling, so a repeated
   * load starts from no actors instead of appending a second copy of the table.
   */
  public void reset() {
    clear();
  }

  /**
   * Builds the scene for owner.level from scratch in a fixed order: Actor.init, then reset, then
   * table selection, then one add per row. Because reset comes before the switch, a level with no
   * table still leaves the list empty rather than holding the previous level's actors.
   */
  public void loadLevel() {
    // Static call made once per load, before any Actor of the new level is constructed, and made
    // even when owner.level has no table.
    Actor.init();

    reset();

    // Each entry: x, type, start, end
    int rows[][] = null;
    // Only levels 1 to 8 have a table. Any other value leaves rows null. Every x is an offset from
    // owner.SCREEN_WIDTH, so rows follow the screen width. For example, a width of 176 gives 176 -
    // 28 = 148 for an x of SCREEN_WIDTH - 28. Rows of type 4 carry an end of 0, so they are the
    // only rows whose end is not greater than their start.
    switch (owner.level) {
    case 1:
      // Level 1 has 19 rows and none of type 4. Its last two rows are out of start order, with
      // 2510 before 2470. Actors are added in table order, so list order and start order can
      // differ.
      int level1[][] = {
          {
              owner.SCREEN_WIDTH - 28, 0, 170, 240
          },
          {
              owner.SCREEN_WIDTH, 3, 220, 340
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 320, 480
          },
          {
              owner.SCREEN_WIDTH - 28, 2, 480, 600
          },
          {
              owner.SCREEN_WIDTH - 8, 0, 740, 880
          },
          {
              owner.SCREEN_WIDTH - 28, 0, 760, 910
          },
          {
              owner.SCREEN_WIDTH, 2, 870, 930
          },
          {
              owner.SCREEN_WIDTH, 1, 1020, 1120
          },
          {
              owner.SCREEN_WIDTH - 28, 0, 1140, 1250
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 1240, 1360
          },
          {
              owner.SCREEN_WIDTH, 1, 1500, 1580
          },
          {
              owner.SCREEN_WIDTH - 28, 1, 1520, 1610
          },
          {
              owner.SCREEN_WIDTH - 10, 0, 1600, 1685
          },
          {
              owner.SCREEN_WIDTH - 52, 3, 1680, 1785
          },
          {
              owner.SCREEN_WIDTH - 58, 1, 2120, 2240
          },
          {
              owner.SCREEN_WIDTH - 10, 0, 2270, 2350
          },
          {
              owner.SCREEN_WIDTH - 28, 0, 2290, 2420
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 2510, 2600
          },
          {
              owner.SCREEN_WIDTH - 14, 2, 2470, 2580
          }
      };
      // The table is a new array on each call, built from owner.SCREEN_WIDTH at that moment, so a
      // width changed between loads is reflected on the next loadLevel.
      rows = level1;
      break;
    case 2:
      // Level 2 has 19 rows and none of type 4. The fourth row, with start 300, follows a row
      // starting at 380, so here too table order and not start fixes list order.
      int level2[][] = {
          {
              owner.SCREEN_WIDTH - 28, 0, 100, 200
          },
          {
              owner.SCREEN_WIDTH - 28, 2, 240, 340
          },
          {
              owner.SCREEN_WIDTH - 28, 0, 380, 480
          },
          {
              owner.SCREEN_WIDTH - 10, 3, 300, 400
          },
          {
              owner.SCREEN_WIDTH - 28, 1, 580, 700
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 870, 980
          },
          {
              owner.SCREEN_WIDTH, 1, 850, 950
          },
          {
              owner.SCREEN_WIDTH - 28, 2, 1145, 1240
          },
          {
              owner.SCREEN_WIDTH - 28, 0, 1460, 1530
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 1500, 1599
          },
          {
              owner.SCREEN_WIDTH - 28, 2, 1570, 1680
          },
          {
              owner.SCREEN_WIDTH - 28, 1, 1800, 1920
          },
          {
              owner.SCREEN_WIDTH, 0, 1740, 1850
          },
          {
              owner.SCREEN_WIDTH, 0, 1940, 2040
          },
          {
              owner.SCREEN_WIDTH - 28, 1, 2045, 2145
          },
          {
              owner.SCREEN_WIDTH, 0, 2210, 2360
          },
          {
              owner.SCREEN_WIDTH - 28, 0, 2290, 2400
          },
          {
              owner.SCREEN_WIDTH - 28, 3, 2500, 2600
          },
          {
              owner.SCREEN_WIDTH, 0, 2520, 2610
          }
      };
      rows = level2;
      break;
    case 3:
      // Level 3 has 22 rows, ending with its one type-4 row at start 2630 and x of SCREEN_WIDTH -
      // 52. The x written as SCREEN_WIDTH - 05 uses a Java octal literal, which equals 5 here. A
      // leading zero before 8 or 9 would not compile, and before larger octal digits it changes
      // the value, as 010 is 8.
      int level3[][] = {
          {
              owner.SCREEN_WIDTH - 40, 0, 160, 250
          },
          {
              owner.SCREEN_WIDTH - 30, 1, 290, 390
          },
          {
              owner.SCREEN_WIDTH - 10, 0, 320, 430
          },
          {
              owner.SCREEN_WIDTH - 32, 2, 480, 580
          },
          {
              owner.SCREEN_WIDTH - 20, 0, 630, 740
          },
          {
              owner.SCREEN_WIDTH - 52, 1, 780, 880
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 1030, 1130
          },
          {
              owner.SCREEN_WIDTH - 32, 2, 1110, 1220
          },
          {
              owner.SCREEN_WIDTH, 0, 1030, 1090
          },
          {
              owner.SCREEN_WIDTH - 30, 0, 1250, 1340
          },
          {
              owner.SCREEN_WIDTH - 05, 1, 1310, 1420
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 1360, 1440
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 1390, 1490
          },
          {
              owner.SCREEN_WIDTH - 52, 1, 1580, 1700
          },
          {
              owner.SCREEN_WIDTH - 25, 0, 1720, 1820
          },
          {
              owner.SCREEN_WIDTH - 52, 3, 1915, 2035
          },
          {
              owner.SCREEN_WIDTH - 30, 2, 1890, 2000
          },
          {
              owner.SCREEN_WIDTH - 10, 3, 1920, 2020
          },
          {
              owner.SCREEN_WIDTH - 30, 0, 2100, 2200
          },
          {
              owner.SCREEN_WIDTH - 10, 1, 2280, 2300
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 2280, 2400
          },
          {
              owner.SCREEN_WIDTH - 52, 4, 2630, 0
          }
      };
      rows = level3;
      break;
    case 4:
      // Level 4 has 28 rows and none of type 4. Rows starting at 160 and 290 come after rows
      // starting as late as 650. Four rows end at 2200, so ends need not be distinct.
      int level4[][] = {
          {
              owner.SCREEN_WIDTH - 10, 3, 200, 350
          },
          {
              owner.SCREEN_WIDTH - 30, 2, 250, 350
          },
          {
              owner.SCREEN_WIDTH - 20, 2, 400, 550
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 400, 550
          },
          {
              owner.SCREEN_WIDTH - 20, 2, 600, 750
          },
          {
              owner.SCREEN_WIDTH - 10, 2, 650, 800
          },
          {
              owner.SCREEN_WIDTH - 40, 0, 160, 250
          },
          {
              owner.SCREEN_WIDTH - 30, 1, 290, 390
          },
          {
              owner.SCREEN_WIDTH - 10, 3, 320, 430
          },
          {
              owner.SCREEN_WIDTH - 32, 2, 480, 580
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 630, 740
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 780, 880
          },
          {
              owner.SCREEN_WIDTH, 1, 835, 960
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 1030, 1130
          },
          {
              owner.SCREEN_WIDTH - 32, 2, 1110, 1220
          },
          {
              owner.SCREEN_WIDTH, 0, 1030, 1090
          },
          {
              owner.SCREEN_WIDTH - 30, 0, 1250, 1340
          },
          {
              owner.SCREEN_WIDTH - 5, 2, 1310, 1420
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 1360, 1440
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 1390, 1490
          },
          {
              owner.SCREEN_WIDTH - 52, 1, 1580, 1700
          },
          {
              owner.SCREEN_WIDTH - 25, 3, 1720, 1820
          },
          {
              owner.SCREEN_WIDTH - 52, 3, 2035, 2200
          },
          {
              owner.SCREEN_WIDTH - 30, 2, 1890, 2200
          },
          {
              owner.SCREEN_WIDTH - 10, 3, 2035, 2200
          },
          {
              owner.SCREEN_WIDTH - 30, 0, 2100, 2200
          },
          {
              owner.SCREEN_WIDTH - 10, 1, 2280, 2300
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 2280, 2400
          }
      };
      rows = level4;
      break;
    case 5:
      // Level 5 has 29 rows, with a single type-4 row at the end at start 2630. Its first fourteen
      // rows run from start 400 to 2280, then the fifteenth drops back to 170, so the table holds
      // two interleaved runs in list order.
      int level5[][] = {
          {
              owner.SCREEN_WIDTH - 30, 3, 400, 600
          },
          {
              owner.SCREEN_WIDTH - 20, 2, 600, 800
          },
          {
              owner.SCREEN_WIDTH - 10, 2, 650, 850
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 780, 900
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 1030, 1200
          },
          {
              owner.SCREEN_WIDTH - 32, 2, 1110, 1250
          },
          {
              owner.SCREEN_WIDTH, 0, 1030, 1150
          },
          {
              owner.SCREEN_WIDTH - 30, 0, 1250, 1400
          },
          {
              owner.SCREEN_WIDTH - 5, 2, 1310, 1450
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 1360, 1500
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 1390, 1550
          },
          {
              owner.SCREEN_WIDTH - 30, 0, 2100, 2200
          },
          {
              owner.SCREEN_WIDTH - 40, 1, 2280, 2300
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 2280, 2400
          },
          {
              owner.SCREEN_WIDTH - 28, 2, 170, 300
          },
          {
              owner.SCREEN_WIDTH, 3, 220, 400
          },
          {
              owner.SCREEN_WIDTH - 28, 2, 480, 600
          },
          {
              owner.SCREEN_WIDTH - 28, 3, 760, 910
          },
          {
              owner.SCREEN_WIDTH, 3, 870, 1100
          },
          {
              owner.SCREEN_WIDTH, 2, 1020, 1170
          },
          {
              owner.SCREEN_WIDTH - 28, 1, 1140, 1300
          },
          {
              owner.SCREEN_WIDTH - 52, 3, 1240, 1400
          },
          {
              owner.SCREEN_WIDTH, 3, 1500, 1650
          },
          {
              owner.SCREEN_WIDTH - 28, 3, 1520, 1650
          },
          {
              owner.SCREEN_WIDTH - 10, 2, 1600, 1700
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 1680, 1800
          },
          {
              owner.SCREEN_WIDTH - 30, 1, 2120, 2240
          },
          {
              owner.SCREEN_WIDTH - 10, 2, 2270, 2350
          },
          {
              owner.SCREEN_WIDTH - 52, 4, 2630, 0
          }
      };
      rows = level5;
      break;
    case 6:
      // Level 6 has 40 rows and none of type 4. Starts repeat with the same end: two rows start at
      // 2035 and end at 2200, differing only in x and type.
      int level6[][] = {
          {
              owner.SCREEN_WIDTH, 2, 870, 930
          },
          {
              owner.SCREEN_WIDTH, 3, 1020, 1120
          },
          {
              owner.SCREEN_WIDTH - 28, 0, 1140, 1250
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 1240, 1360
          },
          {
              owner.SCREEN_WIDTH - 28, 3, 1520, 1610
          },
          {
              owner.SCREEN_WIDTH - 10, 0, 1600, 1685
          },
          {
              owner.SCREEN_WIDTH - 58, 1, 2120, 2240
          },
          {
              owner.SCREEN_WIDTH - 10, 2, 2270, 2350
          },
          {
              owner.SCREEN_WIDTH - 28, 3, 2290, 2420
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 2330, 2470
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 2510, 2600
          },
          {
              owner.SCREEN_WIDTH - 14, 2, 2470, 2580
          },
          {
              owner.SCREEN_WIDTH, 2, 150, 200
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 250, 350
          },
          {
              owner.SCREEN_WIDTH - 10, 3, 200, 350
          },
          {
              owner.SCREEN_WIDTH - 30, 2, 250, 350
          },
          {
              owner.SCREEN_WIDTH - 20, 2, 400, 550
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 400, 550
          },
          {
              owner.SCREEN_WIDTH - 20, 2, 600, 750
          },
          {
              owner.SCREEN_WIDTH - 10, 2, 650, 800
          },
          {
              owner.SCREEN_WIDTH - 30, 1, 290, 390
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 320, 430
          },
          {
              owner.SCREEN_WIDTH - 50, 2, 480, 580
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 630, 740
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 780, 880
          },
          {
              owner.SCREEN_WIDTH, 1, 835, 960
          },
          {
              owner.SCREEN_WIDTH - 32, 2, 1110, 1220
          },
          {
              owner.SCREEN_WIDTH, 1, 1030, 1090
          },
          {
              owner.SCREEN_WIDTH - 30, 2, 1250, 1340
          },
          {
              owner.SCREEN_WIDTH - 5, 2, 1310, 1420
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 1390, 1490
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 1580, 1700
          },
          {
              owner.SCREEN_WIDTH - 25, 3, 1720, 1820
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 2035, 2200
          },
          {
              owner.SCREEN_WIDTH - 30, 2, 1890, 2200
          },
          {
              owner.SCREEN_WIDTH - 10, 3, 2035, 2200
          },
          {
              owner.SCREEN_WIDTH - 30, 1, 2100, 2200
          },
          {
              owner.SCREEN_WIDTH - 10, 3, 2000, 2200
          },
          {
              owner.SCREEN_WIDTH - 10, 3, 2280, 2300
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 2280, 2400
          }
      };
      rows = level6;
      break;
    case 7:
      // Level 7 has 55 rows and ends with two type-4 rows that both start at 2630 and differ only
      // in x. With a width of 176, those give x values of 116 and 161.
      int level7[][] = {
          {
              owner.SCREEN_WIDTH - 20, 1, 870, 930
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 1020, 1120
          },
          {
              owner.SCREEN_WIDTH - 52, 1, 1240, 1360
          },
          {
              owner.SCREEN_WIDTH - 28, 3, 1520, 1610
          },
          {
              owner.SCREEN_WIDTH - 58, 1, 2120, 2240
          },
          {
              owner.SCREEN_WIDTH - 20, 2, 2270, 2350
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 2330, 2470
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 2510, 2600
          },
          {
              owner.SCREEN_WIDTH, 2, 150, 200
          },
          {
              owner.SCREEN_WIDTH, 3, 150, 250
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 200, 350
          },
          {
              owner.SCREEN_WIDTH - 30, 1, 250, 350
          },
          {
              owner.SCREEN_WIDTH - 20, 2, 400, 550
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 400, 550
          },
          {
              owner.SCREEN_WIDTH - 20, 2, 600, 750
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 320, 430
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 630, 740
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 780, 880
          },
          {
              owner.SCREEN_WIDTH, 1, 835, 960
          },
          {
              owner.SCREEN_WIDTH - 32, 2, 1110, 1220
          },
          {
              owner.SCREEN_WIDTH, 1, 1030, 1090
          },
          {
              owner.SCREEN_WIDTH - 30, 1, 1250, 1340
          },
          {
              owner.SCREEN_WIDTH - 20, 2, 1310, 1420
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 1390, 1490
          },
          {
              owner.SCREEN_WIDTH - 52, 1, 1580, 1700
          },
          {
              owner.SCREEN_WIDTH - 25, 3, 1720, 1820
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 2035, 2200
          },
          {
              owner.SCREEN_WIDTH - 30, 2, 1890, 2200
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 2035, 2200
          },
          {
              owner.SCREEN_WIDTH - 30, 1, 2100, 2200
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 2280, 2300
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 2280, 2400
          },
          {
              owner.SCREEN_WIDTH - 30, 3, 400, 600
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 600, 800
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 650, 850
          },
          {
              owner.SCREEN_WIDTH - 52, 2, 780, 900
          },
          {
              owner.SCREEN_WIDTH - 30, 1, 835, 980
          },
          {
              owner.SCREEN_WIDTH - 32, 2, 1110, 1250
          },
          {
              owner.SCREEN_WIDTH - 30, 0, 1250, 1400
          },
          {
              owner.SCREEN_WIDTH - 5, 1, 1310, 1450
          },
          {
              owner.SCREEN_WIDTH - 30, 0, 2100, 2200
          },
          {
              owner.SCREEN_WIDTH - 40, 1, 2280, 2300
          },
          {
              owner.SCREEN_WIDTH - 50, 1, 480, 600
          },
          {
              owner.SCREEN_WIDTH - 40, 1, 740, 850
          },
          {
              owner.SCREEN_WIDTH - 28, 3, 760, 910
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 870, 1100
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 1020, 1170
          },
          {
              owner.SCREEN_WIDTH - 28, 1, 1140, 1300
          },
          {
              owner.SCREEN_WIDTH - 52, 3, 1240, 1400
          },
          {
              owner.SCREEN_WIDTH - 20, 3, 1500, 1650
          },
          {
              owner.SCREEN_WIDTH - 28, 3, 1520, 1650
          },
          {
              owner.SCREEN_WIDTH - 52, 0, 1680, 1800
          },
          {
              owner.SCREEN_WIDTH - 20, 2, 2270, 2350
          },
          {
              owner.SCREEN_WIDTH - 60, 4, 2630, 0
          },
          {
              owner.SCREEN_WIDTH - 15, 4, 2630, 0
          }
      };
      rows = level7;
      break;
    case 8:
      // Level 8 has 30 rows and four of type 4: at starts 1200 and 1800, and two at 2630, so
      // type-4 rows are not confined to the end of a level. Four rows start at 1200, the type-4
      // row included.
      int level8[][] = {
 {owner.SCREEN_WIDTH - 30, 2,200,300},
 {owner.SCREEN_WIDTH - 20, 2,250,320},
 {owner.SCREEN_WIDTH - 30, 2,300,400},
 {owner.SCREEN_WIDTH - 20, 0,280,350},
 {owner.SCREEN_WIDTH - 30, 1,450,600},
 {owner.SCREEN_WIDTH - 10, 0,450,550},
 {owner.SCREEN_WIDTH - 30, 1,420,550},
 {owner.SCREEN_WIDTH - 30, 0,450,600},
 {owner.SCREEN_WIDTH, 3,450,600},
 {owner.SCREEN_WIDTH - 30, 3,750,850},
 {owner.SCREEN_WIDTH - 30, 3,780,850},
 {owner.SCREEN_WIDTH, 3,1000,1100},
 {owner.SCREEN_WIDTH - 30, 3,1150,1200},
 {owner.SCREEN_WIDTH - 15, 4,1200,0},
 {owner.SCREEN_WIDTH - 30, 2,1200,1300},
 {owner.SCREEN_WIDTH , 2,1200,1300},
 {owner.SCREEN_WIDTH - 20, 2,1200,1300},
 {owner.SCREEN_WIDTH - 30, 1,1300,1400},
 {owner.SCREEN_WIDTH - 20, 3,1350,1450},
 {owner.SCREEN_WIDTH ,3,1400,1520},
 {owner.SCREEN_WIDTH - 30, 2,1400,1550},
 {owner.SCREEN_WIDTH - 10, 3,1500,1610},
 {owner.SCREEN_WIDTH - 10, 3,1580,1700},
 {owner.SCREEN_WIDTH - 20, 2,1620,1720},
 {owner.SCREEN_WIDTH - 15, 4,1800,0},
 {owner.SCREEN_WIDTH - 40, 0,1820,1910},
 {owner.SCREEN_WIDTH - 30, 3,1990,2100},
 {owner.SCREEN_WIDTH - 20, 3,2050,2150},
 {owner.SCREEN_WIDTH - 60, 4,2630,0},
 {owner.SCREEN_WIDTH - 15, 4,2630,0}
      };
      rows = level8;
      break;
    }

    // rows stays null when no case matched, as for an owner.level of 0 or 9. Because reset already
    // ran, returning here leaves an empty scene, and drawActors then draws nothing. The length
    // check also covers an empty table, though every table above has rows.
    if (rows == null || rows.length <= 0) {
      return;
    }

    // Each row needs at least four entries, and every table above has exactly four. Values pass
    // straight through as x, type, start and end with no range check, so the type-4 rows hand
    // their end of 0 to the constructor unchanged.
    for (int i = 0; i < rows.length; i++) {
      add(new Actor(rows[i][0], rows[i][1], rows[i][2], rows[i][3]));
    }

  }

  /**
   * Draws in list order, so actors added earlier by loadLevel are drawn first. Removal happens
   * during this pass, so an actor whose visible is false is dropped the next time this runs and
   * exists again only after loadLevel rebuilds the list.
   */
  public void drawActors(Graphics g) {
    // The header has no increment: i moves only after a draw, and after removeAt(i) the same index
    // is read again. Take the list A visible, B hidden, C visible, with a removeAt that shifts
    // later items down. At i=0 A is drawn, at i=1 B is removed, at i=1 C is drawn, and at i=2 the
    // loop ends at size 2.
    for (int i = 0; i < size(); ) {
      // The cast requires every item in the list to be an Actor. loadLevel adds only Actors, so
      // anything else put in through the inherited list would throw ClassCastException here.
      Actor actor = (Actor) get(i);
      // visible is read before draw, so a draw call that clears it keeps the actor for this pass
      // and drawn once more; it is removed on the next pass.
      if (actor.visible) {
        actor.draw(g);
        i++;
      }
      else {
        removeAt(i);
      }
    }
  }

}
