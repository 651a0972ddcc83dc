/*
 * Handles every click on the settings screen. Toggle images flip a per-toggle counter whose parity
 * decides on or off. Each toggle then updates its checkbox, fades or enables related rows, and
 * commits 0 or 1 to the shared preferences; the lock screen and low-battery toggles also call into
 * MyService. The constructor binds MyService, and the ServiceConnection fills mServer once bound.
 * Other rows open dialogs built by dialogShow for the battery threshold, the D light options and
 * the lock PIN, start LedSettingActivity, or open store pages through openStoreLink. The dialog
 * listeners write through the same editor.
 */
package com.raltanor.strobe.flashlight.flash;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltanor.strobe.flashlight.R;
import com.raltanor.strobe.flashlight.detailsetting.BateryDialogClick;
import com.raltanor.strobe.flashlight.detailsetting.DDialogLight;
import com.raltanor.strobe.flashlight.detailsetting.LedSettingActivity;

public class ClickListning implements View.OnClickListener {

    Activity activity;
    /**
     * Read at fixed positions (0, 1, 3, 6, 7, 8 and 14), so the caller must supply at least 15
     * rows in the order these indices expect; checkBoxes likewise needs indices 0 to 4.
     */
    LinearLayout[] linearLayouts;
    CheckBox[] checkBoxes;
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;

    View dialogView;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * SettingActivity starts these counters from the stored states, so the first tap on a toggle
     * turns a saved 1 off.
     */
    int dlight = 0;
    int lockscreenpassword=0;
    int flashoffonexit = 0;
    int flashononstartup = 0;
    int lockscreen = 0;
    int autolowbattery = 0;
    int errorreporting = 0;
    ImageView[] imageViews;
    int batteryalert=0;
    /**
     * Sized for the five battery thresholds and filled in dialogShow; BateryDialogClick receives
     * this same array, so it sees the buttons looked up after it is created.
     */
    RadioButton[] radioButton=new RadioButton[5];
    RadioGroup radioGroup;
    ProgressBar progressBar;
    MyService mServer;
    boolean mBounded;
    /**
     * mServer is set only once the bind completes, so toggles tapped before connection or after a
     * disconnect store their state without calling into it.
     */
    ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
            mBounded = false;
            mServer = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;
            // The cast requires MyService's binder to be a LocalBinder; any other binder throws
            // ClassCastException here.
            MyService.LocalBinder mLocalBinder = (MyService.LocalBinder)service;
            mServer = mLocalBinder.getServerInstance();
        }
    };

    /**
     * The activity's layout must already be set, since the progress bar is looked up here and used
     * by every click. The bind is asynchronous, so mServer stays null until onServiceConnected
     * runs.
     */
    public ClickListning(Activity activity, CheckBox[] checkBoxes, LinearLayout[] linearLayout, SharedPreferences pref, SharedPreferences.Editor edit) {
        this.activity = activity;
        this.checkBoxes = checkBoxes;
        this.linearLayouts = linearLayout;
        this.pref = pref;
        this.edit = edit;
        progressBar=(ProgressBar)this.activity.findViewById(R.id.progressBar);
        Intent mIntent = new Intent(this.activity, MyService.class);
        this.activity.bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
// Every click, whatever its view, first resets the progress bar.
progressBar.setProgress(0);
        if (view.getId() == R.id.imageView) {
            // An even count means the toggle is off, so this tap turns it on; a counter seeded
            // with 1 from a saved on state is odd, so the tap turns the lock screen off and the
            // counter becomes 2.
            if (lockscreen % 2 == 0) {
                checkBoxes[0].setChecked(true);
                edit.putInt("lockscreen", 1);
                edit.commit();
                // Row 1, the PIN setting, is tappable and fully opaque only while the lock screen
                // is on; alpha 0.5 marks it disabled.
                linearLayouts[1].setClickable(true);
                linearLayouts[1].setAlpha(1);
                linearLayouts[0].setAlpha(1);
                // Until a PIN has been stored (a PIN of 0000 is stored as 0), enabling writes the
                // default password.
                if(!pref.contains("lockscreenpassword")){
                    edit.putInt("lockscreenpassword",1234);
                }
                // Commits again so that the default PIN, when written, is saved.
                edit.commit();
                if (mServer != null)
                    mServer.startlockreciver();
            } else if (lockscreen % 2 == 1) {
                checkBoxes[0].setChecked(false);
                edit.putInt("lockscreen",0);
                edit.commit();
                linearLayouts[1].setClickable(false);
                linearLayouts[1].setAlpha(0.5f);
                linearLayouts[0].setAlpha(0.5f);
                if (mServer != null)
                    mServer.stoplockreciver();

            }
            lockscreen++;
        }
        if (view.getId() == R.id.lineartwo) {
            // show() returns without waiting, so the value printed comes from an earlier PIN entry
            // this session, or is 0.
            dialogShow(view, R.layout.activity_locksetting);
            System.out.println(""+lockscreenpassword);
        }
        if (view.getId() == R.id.linearthree) {
        }
        if (view.getId() == R.id.imageView21) {
            // Same parity scheme as the lock screen toggle; only the checkbox, the fade of row 3
            // and the stored flag change.
            if (flashononstartup % 2 == 0) {
                linearLayouts[3].setAlpha(1);
                checkBoxes[1].setChecked(true);
                edit.putInt("flashononstartup",1);
                edit.commit();
            } else if (flashononstartup % 2 == 1) {
                linearLayouts[3].setAlpha(0.5f);
                checkBoxes[1].setChecked(false);
                edit.putInt("flashononstartup",0);
                edit.commit();
            }
            flashononstartup++;
        }
        if (view.getId() == R.id.imageView76) {
            // Drives checkbox 2 and row 14; no service call is made.
            if (flashoffonexit % 2 == 0) {
                linearLayouts[14].setAlpha(1);
                checkBoxes[2].setChecked(true);
                edit.putInt("flashoffonexit",1);
                edit.commit();
            } else if (flashoffonexit % 2 == 1) {
                linearLayouts[14].setAlpha(0.5f);
                checkBoxes[2].setChecked(false);
                edit.putInt("flashoffonexit",0);
                edit.commit();
            }
            flashoffonexit++;
        }
        if (view.getId() == R.id.linearfive) {
        }
        if (view.getId() == R.id.imageView24) {
            if (autolowbattery % 2 == 0) {
                checkBoxes[3].setChecked(true);
                edit.putInt("autolowbattery",1);
                edit.commit();
                // Starts battery watching in MyService when bound; without a connection only the
                // stored flag changes.
                if (mServer != null)
                    mServer.startservice();
                linearLayouts[6].setAlpha(1);
                // Row 7, the threshold chooser, is enabled only while low-battery mode is on.
                linearLayouts[7].setClickable(true);
                linearLayouts[7].setAlpha(1);

            } else if (autolowbattery % 2 == 1) {
                linearLayouts[6].setAlpha(0.5f);
                checkBoxes[3].setChecked(false);
                edit.putInt("autolowbattery",0);
                edit.commit();
                if (mServer != null)
                    mServer.stopservice("battery");
                linearLayouts[7].setClickable(false);
                linearLayouts[7].setAlpha(0.5f);
            }
            autolowbattery++;

        }
        if (view.getId() == R.id.lineareight) {
            dialogShow(view, R.layout.battery_dialog);
            // dialogShow has already set batteryalert from the stored value, so this writes it
            // back: a stored 25 gives 25 again. A stored value outside 50, 25, 15, 10 and 5 leaves
            // batteryalert as it was, and that value is written.
            edit.putInt("batteryalert",batteryalert);
            edit.commit();
        }
        if (view.getId() == R.id.imageView25) {
            // Only the checkbox, the fade of row 8 and the stored flag change.
            if (errorreporting % 2 == 0) {
                checkBoxes[4].setChecked(true);
                edit.putInt("errorreporting",1);
                edit.commit();
                linearLayouts[8].setAlpha(1);
            } else if (errorreporting % 2 == 1) {
                checkBoxes[4].setChecked(false);
                edit.putInt("errorreporting",0);
                edit.commit();
                linearLayouts[8].setAlpha(0.5f);
            }
            errorreporting++;
        }
        if (view.getId() == R.id.linearten) {
            activity.startActivity(new Intent(activity, LedSettingActivity.class));
        }
        if (view.getId() == R.id.lineareleven) {

            dialogShow(view, R.layout.dialog_d_light);

            // Writes this object's dlight value as soon as the dialog opens; choices made inside
            // the dialog go through DDialogLight on the same editor.
            edit.putInt("dlight",dlight);
            edit.commit();
        }
        if (view.getId() == R.id.lineartwelve) {
            // Opens the developer's store listing.
            openStoreLink("https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en");
        }
        if (view.getId() == R.id.linearthirteen) {
            // This row and the next open the same store page for this app.
            openStoreLink("https://play.google.com/store/apps/details?id=com.raltanor.strobe.flashlight&hl=en");
        }
        if (view.getId() == R.id.linearfourteen) {
            openStoreLink("https://play.google.com/store/apps/details?id=com.raltanor.strobe.flashlight&hl=en");
        }

    }
    /**
     * With no app for the link, the catch offers the system chooser, which says so.
     */
    public void openStoreLink(String link) {
        try {
            Uri uri = Uri.parse(link);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse(link);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(Intent.createChooser(goToMarket, null));
        }
    }
    public void dialogShow(View view, int layout) {
        // Each call builds a new dialog and replaces alertDialog and dialogView, which the PIN
        // handler reads when tapped, so the handler acts on the latest dialog.
        dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        dialogView = inflater.inflate(layout, null);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        alertDialog.show();
        if (view.getId() == R.id.lineareight) {
            radioGroup=(RadioGroup)dialogView.findViewById(R.id.radiogroup);
            // batteryalert is passed by value before the checks below update it, so the listener
            // gets the previous value.
            radioGroup.setOnCheckedChangeListener(new BateryDialogClick(activity, radioButton, batteryalert, edit, radioGroup));
            radioButton[0] = (RadioButton)dialogView.findViewById(R.id.radioButton);
            radioButton[1] = (RadioButton)dialogView.findViewById(R.id.radioButton2);
            radioButton[2] = (RadioButton)dialogView.findViewById(R.id.radioButton3);
            radioButton[3] = (RadioButton)dialogView.findViewById(R.id.radioButton4);
            radioButton[4] = (RadioButton)dialogView.findViewById(R.id.radioButton5);
            // Checks the button for the stored threshold: 50, 25, 15, 10 and 5 map to buttons 0 to
            // 4, and any other value, including the default 0, checks none. Because the group
            // listener is already attached, checking a button here also reaches BateryDialogClick.
            if (pref.getInt("batteryalert", 0) == 50) {
                radioButton[0].setChecked(true);
                batteryalert = 50;
            }
            if (pref.getInt("batteryalert", 0) == 25) {
                radioButton[1].setChecked(true);
                batteryalert = 25;
            }
            if (pref.getInt("batteryalert", 0) == 15) {
                batteryalert = 15;
                radioButton[2].setChecked(true);

            }
            if (pref.getInt("batteryalert", 0) == 10) {
                batteryalert = 10;
                radioButton[3].setChecked(true);
            }
            if (pref.getInt("batteryalert", 0) == 5) {
                batteryalert = 5;
                radioButton[4].setChecked(true);
            }
        } else if (view.getId() == R.id.lineareleven) {
            SeekBar seekBar = (SeekBar)dialogView.findViewById(R.id.seekBar10);
            // Restores the slider from "dlightprogress", or 0 when nothing is stored.
            seekBar.setProgress(pref.getInt("dlightprogress", 0));

            imageViews = new ImageView[8];
            imageViews[0] = (ImageView)dialogView.findViewById(R.id.imageView78);
            imageViews[1] = (ImageView)dialogView.findViewById(R.id.imageView79);
            imageViews[2] = (ImageView)dialogView.findViewById(R.id.imageView80);
            imageViews[3] = (ImageView)dialogView.findViewById(R.id.imageView81);
            imageViews[4] = (ImageView)dialogView.findViewById(R.id.imageView82);
            imageViews[5] = (ImageView)dialogView.findViewById(R.id.imageView83);
            imageViews[6] = (ImageView)dialogView.findViewById(R.id.imageView84);
            imageViews[7] = (ImageView)dialogView.findViewById(R.id.imageView85);
            // Each image and the seek bar get their own DDialogLight, all sharing dialogView and
            // edit.
            for (int i = 0; i < 8; i++) {
                imageViews[i].setOnClickListener(new DDialogLight(dialogView, edit));
            }
            seekBar.setOnSeekBarChangeListener(new DDialogLight(dialogView, edit));
        } else if (view.getId() == R.id.lineartwo) {
            // textView67 serves as the dialog's OK button.
            TextView okay=(TextView)dialogView.findViewById(R.id.textView67);
            okay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText editText=(EditText)dialogView.findViewById(R.id.editText2);
                    // Accepts four or more characters; shorter input leaves the dialog open with
                    // nothing stored. parseInt drops leading zeros, so 0042 is stored as 42, and
                    // it throws NumberFormatException on text that is not a decimal int.
                    if(!editText.getText().toString().equals("") && editText.getText().length()>=4) {
                        lockscreenpassword = Integer.parseInt(editText.getText().toString());
                        edit.putInt("lockscreenpassword", lockscreenpassword);

                        edit.commit();
                        alertDialog.dismiss();
                    }
                }
            });

        }
    }

}
