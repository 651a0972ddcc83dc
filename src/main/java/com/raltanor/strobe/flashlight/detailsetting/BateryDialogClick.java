/*
 * Turns a radio choice into a low battery threshold. When the group's check changes, the checked
 * button id picks 50, 25, 15, 10 or 5 percent, and that value is committed under "batteryalert" in
 * shared preferences. The constructor only stores the editor and the group the ids are read from.
 */
package com.raltanor.strobe.flashlight.detailsetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltanor.strobe.flashlight.R;

public class BateryDialogClick implements RadioGroup.OnCheckedChangeListener {
 Context context;
    RadioButton[] radioButton = new RadioButton[5];
    SharedPreferences.Editor editor;


    RadioGroup radioGroup;
    /**
     * Starts at the value passed in and changes only when one of the five known buttons is
     * checked.
     */
    int batteryalert = 0;
public BateryDialogClick(Context context,RadioButton[] radio,int battery,SharedPreferences.Editor editor,RadioGroup radio1)
{
    this.context=context;
    this.batteryalert=battery;
    this.editor=editor;
    this.radioButton=radio;
    this.radioGroup= radio1;
}
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id comes from the stored group, not the group argument, so an id that matches none
        // of the five buttons, such as -1 after a clear, writes nothing.
        int getid= radioGroup.getCheckedRadioButtonId();


        if (getid==R.id.radioButton) {
            batteryalert = 50;
            editor.putInt("batteryalert", batteryalert);
            editor.commit();
        }

        else if (getid==R.id.radioButton2) {
            batteryalert = 25;
            editor.putInt("batteryalert", batteryalert);
            editor.commit();
        }

        else if (getid==R.id.radioButton3) {
            batteryalert = 15;
            editor.putInt("batteryalert", batteryalert);
            editor.commit();
        }

        else if (getid==R.id.radioButton4) {
            batteryalert = 10;
            editor.putInt("batteryalert", batteryalert);
            editor.commit();
        }
        else if (getid==R.id.radioButton5) {
            batteryalert = 5;
            editor.putInt("batteryalert", batteryalert);
            editor.commit();
        }

    }
}
