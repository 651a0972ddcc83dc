/*
 * Saves each of eight spinners' choices under its own preference key. The spinner's id picks
 * "ledscreenpos0" through "ledscreenpos7", the selected position is stored there, and the editor
 * is committed.
 */
package com.raltanor.strobe.flashlight.detailsetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.raltanor.strobe.flashlight.R;

public class LCDListner implements AdapterView.OnItemSelectedListener {

    Context context;
    SharedPreferences.Editor edit;
    public LCDListner( Context context, SharedPreferences.Editor edit) {
        this.context=  context;
        this.edit=  edit;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds only if this listener is set on Spinner views.
        Spinner spinner= (Spinner) parent;


        int idspinner= spinner.getId();
        // Example: choosing position 2 on spinner3 stores ledscreenpos2 = 2. A spinner outside the
        // eight stores nothing, though the commit below still runs.
        if(R.id.spinner==idspinner)
        {
            edit.putInt("ledscreenpos0",position);

        }
        else if(R.id.spinner2==idspinner)
        {
            edit.putInt("ledscreenpos1",position);
        }

        else if(R.id.spinner3==idspinner)
        {
            edit.putInt("ledscreenpos2",position);
        }

        else if(R.id.spinner4==idspinner)
        {
            edit.putInt("ledscreenpos3",position);

        }

        else if(R.id.spinner5==idspinner)
        {
            edit.putInt("ledscreenpos4",position);
        }

        else if(R.id.spinner6==idspinner)
        {
            edit.putInt("ledscreenpos5",position);
        }

        else if(R.id.spinner7==idspinner)
        {
            edit.putInt("ledscreenpos6",position);
        }

        else if(R.id.spinner8==idspinner)
        {
            edit.putInt("ledscreenpos7",position);
        }

        if(edit!=null) {
            System.out.println("olo" + idspinner);
            edit.commit();
        }

    }

    /**
     * Nothing is written when the selection clears, so the last saved position stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
