/*
 * A plain holder for one high-score row: level, name, shots, star, plus an id and a time.
 * DatabaseHandler fills it with the no-argument constructor and setters. It stores shots in the
 * "score" column and star in the "star" column. Neither id nor time is written to those tables.
 */
package com.sm.witchbubblecrush;

public class HighscoreDO {

	 private int id;
	 private int level;
	 private String name;
	 private int shots;
	 private long time;
	 private int star;
	public HighscoreDO() {
	}
	
	public HighscoreDO(int id, int level, String name, int shots, long time) {
        super();
        this.shots = shots;
        this.id = id;
        this.level = level;
        this.name = name;
        this.time = time;
    }

	 public HighscoreDO(int level, String name, int shots, long time) {
	        super();
	        this.shots = shots;
	        // In both constructors without an id parameter, id starts at -1 until setId changes
	        // it.
	        this.id = -1;
	        this.level = level;
	        this.name = name;
	        this.time = time;
	    }

	/**
	 * Overload choice depends on the fourth argument's type. new HighscoreDO(3, "a", 20, 2) passes
	 * an int, so it picks this constructor and sets star to 2 with time left at 0. Passing 2L
	 * instead picks the time version, which leaves star at 0.
	 */
	public HighscoreDO(int level, String name, int shots,int star) {
		super();
		this.shots = shots;
		this.id = -1;
		this.level = level;
		this.name = name;
		this.star = star;
	}
	public int getId() {
         return id;
     }
	     public int getLevel() {
	         return level;
	     }
	     public String getName() {
	         return name;
	     }
	     public int getShots() {
	         return shots;
	     }
	     public int getStar() {
	    	        return star;
	    	    }
	     
	     public long getTime() {
	         return time;
	     }
	     public void setId(int id) {
	             this.id = id;
	         }
	     public void setLevel(int level) {
	             this.level = level;
	         }
	     public void setName(String name) {
	             this.name = name;
	         }
	     public void setShots(int shots) {
	             this.shots = shots;
	         }
            
	     public void setStar(int star) {
	        	 this.star = star;
	         }
	     public void setTime(long time) {
	             this.time = time;
	         }
}
