/*
 * Dialog offering to spend a move from the shared pool, buy moves, take free moves, take a free
 * gift, or cancel. onCreate sets the layout, then looks up and styles the views and wires clicks.
 * On the first display ever it seeds the pool, then shows or hides the pool section based on
 * MovePoolController's stored count. A click records one choice flag and dismisses the dialog, and
 * the caller reads that flag through the is... getters once the dialog is gone.
 */
package com.sm.managemoves;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.racinggames.bubble.jelly.crush.R;

public class OutOfMoves extends Dialog implements
        android.view.View.OnClickListener {

    int moves;
    /**
     * Choice flags, each set true by one view in onClick and never cleared here, so a reused
     * dialog keeps earlier choices.
     */
    boolean moveInPool;
    Context context;
    RelativeLayout buyLayout;
    RelativeLayout freeGiftLayout;
    RelativeLayout freeMovesLayout;
    RelativeLayout cancelLayout;
    boolean buyMoves;
    boolean freeGift;
    boolean freeMoves;
    boolean cancelButton;
    ImageView moveInPoolImage;
    TextView freeMovesText;
    TextView moveInPoolText;
    TextView useMoveText;
    TextView mainText;
    TextView freeMovesButtonText;
    boolean appFirst;
    TextView buyMovesText;
    TextView freeAppsText;
    TextView cancelText;
    /**
     * Stays true with the one-argument constructor; the four-argument constructor replaces it with
     * its argument.
     */
    boolean hidefreemove = true;

    public OutOfMoves(Context context) {
        super(context);
    }

    /**
     * theme is passed to Dialog as its style resource; context is kept for loading the font asset
     * and reading preferences.
     */
    public OutOfMoves(Context context, int theme, int moves, boolean hidefreemove) {
        super(context, theme);
        this.moves = moves;
        this.context = context;
        this.hidefreemove = hidefreemove;
    }

    /**
     * The null check makes this a no-op before onCreate has looked up the views.
     */
    public void HideFreeMove() {
        if (freeMovesLayout != null) {
            freeMovesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView, since findViewById looks up views in the dialog's content;
     * the typeface is loaded from assets on each call.
     */
    void initViews() {
        Typeface buttonstyle = Typeface.createFromAsset(context.getAssets(), "fonts/SHOWG.TTF");
        buyMovesText = (TextView) findViewById(R.id.buy_movesText);
        freeMovesButtonText = (TextView) findViewById(R.id.free_movesText);
        freeAppsText = (TextView) findViewById(R.id.free_appsText);
        cancelText = (TextView) findViewById(R.id.cancelText);
        mainText = (TextView) findViewById(R.id.maintext);
        moveInPoolImage = (ImageView) findViewById(R.id.imagemoveinpool);
        buyLayout = (RelativeLayout) findViewById(R.id.buy);
        freeGiftLayout = (RelativeLayout) findViewById(R.id.freegift);
        freeMovesLayout = (RelativeLayout) findViewById(R.id.freemoves);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancelbutton);
        freeMovesText = (TextView) findViewById(R.id.movesfree);
        moveInPoolText = (TextView) findViewById(R.id.moveinpooltext);
        useMoveText = (TextView) findViewById(R.id.usemovetext);


        mainText.setTypeface(buttonstyle);
        useMoveText.setTypeface(buttonstyle);
        moveInPoolText.setTypeface(buttonstyle);
        freeMovesText.setTypeface(buttonstyle);
        buyMovesText.setTypeface(buttonstyle);
        freeMovesButtonText.setTypeface(buttonstyle);
        freeAppsText.setTypeface(buttonstyle);
        cancelText.setTypeface(buttonstyle);
    }

    /**
     * Only the pool image and the four layouts are wired, matching the ids handled in onClick.
     */
    void bindListeners() {
        moveInPoolImage.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        freeGiftLayout.setOnClickListener(this);
        freeMovesLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    public boolean isBuymoves() {
        return buyMoves;
    }


    public boolean isCancelButton() {
        return cancelButton;
    }


    public boolean isFreegift() {
        return freeGift;
    }


    public boolean isFreemoves() {
        return freeMoves;
    }


    public boolean isMoovinpool() {
        return moveInPool;
    }


    /**
     * Each wired view sets exactly its own flag and dismisses the dialog; any other id falls to
     * default and leaves the dialog open.
     */
    @Override
    public void onClick(View button) {
        switch (button.getId()) {
            case R.id.imagemoveinpool:
                setMoovinpool(true);
                dismiss();
                break;

            case R.id.buy:
                setBuymoves(true);
                dismiss();
                break;

            case R.id.freemoves:
                setFreemoves(true);
                dismiss();
                break;

            case R.id.freegift:
                setFreegift(true);
                dismiss();
                break;

            case R.id.cancelbutton:
                setCancelButton(true);
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        setContentView(R.layout.outsofmovesdialog);

        initViews();
        bindListeners();
        // Reads a first-run flag from the same preferences file that MovePoolController uses for
        // the pool.
        SharedPreferences Pref = context.getSharedPreferences("poolcontrooler", Context.MODE_PRIVATE);
        appFirst = Pref.getBoolean("isAppFirst", false);
        // the first time this dialog opens, the pool is seeded with 50 moves
        if (appFirst == false) {
            appFirst = true;
            SharedPreferences.Editor editor = Pref.edit();
            editor.putBoolean("isAppFirst", appFirst);
            editor.commit();
            MovePoolController.addMovesinPool(context, 50);
        }

        // A pool of zero or less hides the count, the label, the image and the use-move text, so
        // the pool option cannot be tapped.
        if (MovePoolController.movesCount(context) <= 0) {
            freeMovesText.setVisibility(View.GONE);
            moveInPoolText.setVisibility(View.GONE);
            moveInPoolImage.setVisibility(View.GONE);
            useMoveText.setVisibility(View.GONE);
        }
        // With a positive pool, such as 50 right after seeding, the count text shows "50";
        // movesCount rereads preferences on each call.
        if (MovePoolController.movesCount(context) > 0) {
            String moves = String.valueOf(MovePoolController.movesCount(context));
            freeMovesText.setText(moves);

        }
        // Applied last, so it hides the free moves layout whatever the pool state.
        if (hidefreemove) {
            freeMovesLayout.setVisibility(View.GONE);
        }
    }

    public void setBuymoves(boolean buymoves) {
        buyMoves = buymoves;
    }

    public void setCancelButton(boolean cancelbutton) {
        cancelButton = cancelbutton;
    }

    public void setFreegift(boolean freegift) {
        freeGift = freegift;
    }

    public void setFreemoves(boolean freemoves) {
        freeMoves = freemoves;
    }

    public void setMoovinpool(boolean moovinpool) {
        moveInPool = moovinpool;
    }


}
