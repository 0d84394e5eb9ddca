/*
 * Keeps a shared count of extra moves in the private preferences file "poolcontrooler" under the
 * key "extramoves", which defaults to 0 when absent. Every method saves with commit, which writes
 * synchronously, and mirrors the value in the static extraMoves field.
 */
package com.sm.managemoves;

import android.content.Context;
import android.content.SharedPreferences;

public class MovePoolController {

    /**
     * Holds the last value this class loaded or stored; it is shared by all callers in the
     * process.
     */
    static int extraMoves;

    public static void addMovesinPool(Context context, int moves)
    {

        SharedPreferences prefs = context.getSharedPreferences("poolcontrooler", Context.MODE_PRIVATE);
        extraMoves = prefs.getInt("extramoves", 0);
        extraMoves = extraMoves + moves;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("extramoves", extraMoves);
        editor.commit();
    }

    public static void dailyBonus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("poolcontrooler", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Rereads the stored count first, so a pool of 3 becomes 8.
        extraMoves = movesCount(context) + 5;
        editor.putInt("extramoves", extraMoves);
        editor.commit();
    }

    public static void decreaseMovesFromPool(Context context) {

        // Works from the static copy without rereading preferences, so the result depends on what
        // the last call on this class left there: 10 loaded becomes 9.
        extraMoves = extraMoves - 1;
        SharedPreferences prefs = context.getSharedPreferences("poolcontrooler", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("extramoves", extraMoves);
        editor.commit();

    }

    public static int movesCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("poolcontrooler", Context.MODE_PRIVATE);
        extraMoves = prefs.getInt("extramoves", 0);
        return extraMoves;
    }

}
