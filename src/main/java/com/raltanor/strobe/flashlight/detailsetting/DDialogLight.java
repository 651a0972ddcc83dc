/*
 * Drives a preview image from a seek bar and eight color swatches and saves both choices. Each
 * progress change sets the preview's alpha and commits "dlightprogress". Each click on one of the
 * swatches imageView78 to imageView85 paints the preview with the matching fixed color and commits
 * its ARGB value as "dlightcolor".
 */
package com.raltanor.strobe.flashlight.detailsetting;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.raltanor.strobe.flashlight.R;

public class DDialogLight implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    View context;
    ImageView imageView77;
    SharedPreferences.Editor edit;
    String[] colorseries;
    public DDialogLight(View view, SharedPreferences.Editor edit) {
        this.context= view;
        this.edit=  edit;
        imageView77= (ImageView) view.findViewById(R.id.imageView77);
        // Entry i belongs to swatch imageView78 plus i, in the order onClick checks them.
        colorseries= new String[8];
        colorseries[0]="#4eff00";
        colorseries[1]="#fcff00";
        colorseries[2]="#ffa800";
        colorseries[3]="#ff0000";
        colorseries[4]="#ff00ea";
        colorseries[5]="#D16587";
        colorseries[6]="#1ea8ff";
        colorseries[7]="#00f0ff";

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Commits on every step of a drag, so each position is written at once.
        edit.putInt("dlightprogress",progress);
        edit.commit();
        // Alpha is progress over 100, so progress 50 gives half opacity and 100 gives full
        // opacity.
        imageView77.setAlpha(progress/100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Holds the last swatch color chosen; it is 0 until the first swatch click.
     */
    int selected;
    @Override
    public void onClick(View v) {

        // The checks are separate ifs, but the view ids differ, so at most one branch runs per
        // click.
        if(v.getId()==R.id.imageView78)
        {
            imageView77.setBackgroundColor(Color.parseColor(colorseries[0]));
            selected=Color.parseColor(colorseries[0]);
        }
        if(v.getId()==R.id.imageView79)
        {
            imageView77.setBackgroundColor(Color.parseColor(colorseries[1]));
            selected=Color.parseColor(colorseries[1]);
        }
        if(v.getId()==R.id.imageView80)
        {
            selected=Color.parseColor(colorseries[2]);
            imageView77.setBackgroundColor(Color.parseColor(colorseries[2]));
        }
        if(v.getId()==R.id.imageView81)
        {
            selected=Color.parseColor(colorseries[3]);
            imageView77.setBackgroundColor(Color.parseColor(colorseries[3]));
        }
        if(v.getId()==R.id.imageView82)
        {
            selected=Color.parseColor(colorseries[4]);

            imageView77.setBackgroundColor(Color.parseColor(colorseries[4]));
        }
        if(v.getId()==R.id.imageView83)
        {
            selected=Color.parseColor(colorseries[5]);
            imageView77.setBackgroundColor(Color.parseColor(colorseries[5]));
        }
        if(v.getId()==R.id.imageView84)
        {
            selected=Color.parseColor(colorseries[6]);
            imageView77.setBackgroundColor(Color.parseColor(colorseries[6]));
        }
        if(v.getId()==R.id.imageView85)
        {
            selected=Color.parseColor(colorseries[7]);
            imageView77.setBackgroundColor(Color.parseColor(colorseries[7]));
        }
        // Runs for every click, so a click from a view that is not a swatch saves the earlier
        // choice, or 0, again.
        edit.putInt("dlightcolor",selected);
        edit.commit();
    }
}
