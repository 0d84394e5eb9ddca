/*
 * Holds one set of game settings and can copy them from another instance.
 */
package com.sm.witchbubblecrush;

public class Preferences {
    public static final int PREFS_BYTES = 22;

    /**
     * Assigns the same values as the field initializers (20 lives, 6 colours, speed 1, sound,
     * vibrate, notify and tutorial on), so every new instance starts from them.
     */
    public Preferences() {
        startLives = 20;
        hintsOn = false;
        musicOff = false;
        colorCount = 6;
        soundOn = true;
        vibrateOn = true;
        difficulty = 0;
        notifyOn = true;
        tutorialOn = true;
        speed = 1;
    }

    /**
     * Field initializers run first, so a null other leaves the defaults in place; otherwise every
     * value is taken from other.
     */
    public Preferences(Preferences other) {
        copy(other);
    }

    // properties
    int startLives = 20;
    boolean hintsOn = false;
    boolean musicOff = false;
    int colorCount = 6;
    boolean soundOn = true;
    boolean vibrateOn = true;
    int difficulty = 0;
    boolean notifyOn = true;
    boolean tutorialOn = true;
    int speed = 1;

    // copies values from source object into this object
    public void copy(Preferences other) {
        // A null source is ignored and this object keeps its current values.
        if (other != null) {
            this.startLives = other.startLives;
            this.hintsOn = other.hintsOn;
            this.musicOff = other.musicOff;
            this.colorCount = other.colorCount;
            this.soundOn = other.soundOn;
            this.vibrateOn = other.vibrateOn;
            this.difficulty = other.difficulty;
            this.notifyOn = other.notifyOn;
            this.tutorialOn = other.tutorialOn;
            this.speed = other.speed;
        }
    }

}
