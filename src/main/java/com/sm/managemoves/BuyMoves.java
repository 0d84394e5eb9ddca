/*
 * Dialog listing purchase options: remove ads, five move packs of increasing size, a free moves
 * entry and cancel. onCreate sets the buyscreen layout, then initViews finds and styles the views
 * and bindListeners wires the clickable ones, in that order since the listeners attach to views
 * that initViews looks up. A tap sets the matching boolean flag and dismisses the dialog, and the
 * caller learns the choice by reading the is... getters afterwards. The dialog itself adds no
 * moves and touches no preferences.
 */
package com.sm.managemoves;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.racinggames.bubble.jelly.crush.R;

public class BuyMoves extends Dialog implements
        android.view.View.OnClickListener {

    int moves;
    /**
     * Result flags, each set true by one tap in onClick; nothing in this class resets them to
     * false, so a reused instance keeps earlier choices.
     */
    boolean isCancel;
    boolean isRemoveads;
    boolean fiftyAddMovesInpool;
    Context context;
    boolean hundredAddmovespack;
    boolean twoHundredAddmovespack;
    boolean fiveHundredAddmovespack;
    boolean thousandAddmovespack;
    boolean freeGitButton;
    /**
     * Clickable option views; the TextViews below only receive the custom font.
     */
    ImageView addfiftymoveinpool;
    ImageView removeads;
    ImageView addhundredmoveinpool;
    ImageView addtwohundredmoveinpool;
    ImageView addfivehundredmoveinpool;
    ImageView addthousandhundredmoveinpool;
    RelativeLayout freeGit;
    RelativeLayout cancelholder;

    TextView removeadstextview;
    TextView fiftymetextview;
    TextView hundredmovestext;
    TextView twohundredmovestext;
    TextView fivehundredmovestext;
    TextView thousandhundredmovestext;
    TextView movesfreetext;
    TextView fiftymovesfree;
    TextView hundredmovesfree;
    TextView twohundredmovesfree;
    TextView fivehundredmovesfree;
    TextView thousandhundredmovesfree;
    TextView cancelText;
    TextView freeAppsText;
    TextView BuyText;
    /**
     * The default true is replaced by the constructor's argument; when true, initViews removes the
     * free moves entry from the layout.
     */
    boolean hidefreemove = true;

    /**
     * level is passed to Dialog as its theme resource id; context is kept for loading the font
     * asset.
     */
    public BuyMoves(Context context, int level, int moves, boolean hidefreemove) {
        super(context, level);
        this.moves = moves;
        this.context = context;
        this.hidefreemove = hidefreemove;
    }


    /**
     * findViewById searches the content set in onCreate, so calling this before setContentView
     * would leave the fields null and the setTypeface calls would throw.
     */
    void initViews() {
        Typeface buttonstyle;

        // The font is loaded from the app's assets on every call.
        buttonstyle = Typeface.createFromAsset(context.getAssets(), "fonts/SHOWG.TTF");

        BuyText = (TextView) findViewById(R.id.Buytext);
        removeadstextview = (TextView) findViewById(R.id.removesadstext);
        fiftymetextview = (TextView) findViewById(R.id.fiftymoveinpooltext);
        hundredmovestext = (TextView) findViewById(R.id.hundredmoveinpooltext);
        twohundredmovestext = (TextView) findViewById(R.id.twohundredmoveinpooltext);
        fivehundredmovestext = (TextView) findViewById(R.id.fivehundredmoveinpooltext);
        thousandhundredmovestext = (TextView) findViewById(R.id.thousandhundredmoveinpooltext);
        movesfreetext = (TextView) findViewById(R.id.movesfree);
        fiftymovesfree = (TextView) findViewById(R.id.fiftymovesfree);
        hundredmovesfree = (TextView) findViewById(R.id.hundredmovesfree);
        twohundredmovesfree = (TextView) findViewById(R.id.twohundredmovesfree);
        fivehundredmovesfree = (TextView) findViewById(R.id.fivehundredmovesfree);
        thousandhundredmovesfree = (TextView) findViewById(R.id.thousandhundredmovesfree);
        cancelText = (TextView) findViewById(R.id.cancelText);
        freeAppsText = (TextView) findViewById(R.id.freeappsText);


        removeads = (ImageView) findViewById(R.id.removesads);
        addfiftymoveinpool = (ImageView) findViewById(R.id.fiftymoveinpool);
        addhundredmoveinpool = (ImageView) findViewById(R.id.hundredmoveinpool);
        addtwohundredmoveinpool = (ImageView) findViewById(R.id.twohundredmoveinpool);
        addfivehundredmoveinpool = (ImageView) findViewById(R.id.fivehundredmoveinpool);
        addthousandhundredmoveinpool = (ImageView) findViewById(R.id.thousandhundredmoveinpool);
        freeGit = (RelativeLayout) findViewById(R.id.freemovesinbuy);
        // View.GONE hides the free moves entry and frees its space, so the listener bound to it
        // later cannot be triggered by a tap.
        if (hidefreemove) {
            freeGit.setVisibility(View.GONE);
        }
        cancelholder = (RelativeLayout) findViewById(R.id.cancel);
        BuyText.setTypeface(buttonstyle);

        removeadstextview.setTypeface(buttonstyle);
        fiftymetextview.setTypeface(buttonstyle);
        hundredmovestext.setTypeface(buttonstyle);
        twohundredmovestext.setTypeface(buttonstyle);
        fivehundredmovestext.setTypeface(buttonstyle);
        thousandhundredmovestext.setTypeface(buttonstyle);
        movesfreetext.setTypeface(buttonstyle);
        fiftymovesfree.setTypeface(buttonstyle);
        hundredmovesfree.setTypeface(buttonstyle);
        twohundredmovesfree.setTypeface(buttonstyle);
        fivehundredmovesfree.setTypeface(buttonstyle);
        thousandhundredmovesfree.setTypeface(buttonstyle);
        freeAppsText.setTypeface(buttonstyle);
        cancelText.setTypeface(buttonstyle);


    }

    /**
     * Binds the six image options and two layouts to this dialog's onClick; it must follow
     * initViews, whose lookups fill these fields.
     */
    void bindListeners() {
        removeads.setOnClickListener(this);
        addfiftymoveinpool.setOnClickListener(this);
        addhundredmoveinpool.setOnClickListener(this);
        addtwohundredmoveinpool.setOnClickListener(this);
        addfivehundredmoveinpool.setOnClickListener(this);
        addthousandhundredmoveinpool.setOnClickListener(this);
        freeGit.setOnClickListener(this);
        cancelholder.setOnClickListener(this);

    }


    /**
     * Read after dismissal; each getter returns the flag onClick set for its option.
     */
    public boolean isCancel() {
        return isCancel;
    }

    public boolean isFiftymovespack() {
        return fiftyAddMovesInpool;
    }

    public boolean isFiveHundredmovespack() {
        return fiveHundredAddmovespack;
    }

    public boolean isHundredmovespack() {
        return hundredAddmovespack;
    }

    public boolean isRemoveads() {
        return isRemoveads;
    }

    public boolean isThousandmovespack() {
        return thousandAddmovespack;
    }

    public boolean isTwoHundredmovespack() {
        return twoHundredAddmovespack;
    }

    public boolean isfreeGitbutton() {
        return freeGitButton;
    }

    /**
     * Maps the tapped view's id to its flag: tapping fiftymoveinpool sets fiftyAddMovesInpool and
     * closes the dialog. Ids not listed fall to default and leave the dialog open.
     */
    @Override
    public void onClick(View button) {
        switch (button.getId()) {
            case R.id.removesads:
                setRemoveads(true);
                dismiss();
                break;

            case R.id.fiftymoveinpool:
                setFiftymovespack(true);
                dismiss();
                break;

            case R.id.hundredmoveinpool:
                setHundredmovespack(true);
                dismiss();
                break;

            case R.id.twohundredmoveinpool:
                setTwoHundredmovespack(true);
                dismiss();
                break;


            case R.id.fivehundredmoveinpool:
                setFiveHundredmovespack(true);
                dismiss();
                break;

            case R.id.thousandhundredmoveinpool:
                setThousandmovespack(true);
                dismiss();
                break;

            case R.id.freemovesinbuy:
                setfreeGitbutton(true);
                dismiss();
                break;

            case R.id.cancel:
                setCancel(true);
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Order matters: the layout must be set before initViews looks up views, and bindListeners
     * needs the fields initViews fills.
     */
    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        setContentView(R.layout.buyscreen);
        initViews();
        bindListeners();

    }

    /**
     * The setters are public, so a caller can also clear a flag before showing the dialog again.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setFiftymovespack(boolean fiftymovespack) {
        fiftyAddMovesInpool = fiftymovespack;
    }

    public void setFiveHundredmovespack(boolean fivehundredmovespack) {
        fiveHundredAddmovespack = fivehundredmovespack;
    }

    public void setHundredmovespack(boolean hundredmovespack) {
        hundredAddmovespack = hundredmovespack;
    }

    public void setRemoveads(boolean removeads) {
        isRemoveads = removeads;
    }

    public void setThousandmovespack(boolean thousandmovespack) {
        thousandAddmovespack = thousandmovespack;
    }

    public void setTwoHundredmovespack(boolean twohundredmovespack) {
        twoHundredAddmovespack = twohundredmovespack;
    }

    public void setfreeGitbutton(boolean freeGit) {
        freeGitButton = freeGit;
    }

}
