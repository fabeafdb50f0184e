/*
 * Lets the user choose how many bonuses to spend with a seek bar, shows the count in an edit text
 * and hands the choice to the target fragment through onActivityResult with result code 72.
 * setBonusLimits has to be called before the view is created: it caps the spendable total and
 * rounds it down to the step, and the bar starts at 100 to match that total. Moving the bar scales
 * progress 0 to 100 onto that total, rounded down to the step. The use and skip listeners report a
 * result and then dismiss, and a static flag blocks a second show until dismissal.
 */
package com.weltelin.RusCabDriver.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.SeekBar;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;

public class UseBonusesDialog extends DialogFragment implements
        SeekBar.OnSeekBarChangeListener {

    private AQuery query;
    
    private SeekBar bonusBar;
    private int maxBonuses;  // бонусы на карте
    private int totalBonuses;  // бонусы для списания
    /**
     * Selection granularity; zero or a negative value turns off rounding in both setBonusLimits
     * and onProgressChanged.
     */
    private int bonusStep;
    /**
     * Static, so one flag covers every instance; true from a successful show until onDismiss.
     */
    private static boolean dialogShown;
    
    /**
     * Current choice sent by returnWithBonuses; it starts at the full rounded total.
     */
    private int selectedBonuses;
    
    /**
     * Package-private so ShowKeyboardRunnable can focus it and open the keyboard on it.
     */
    EditText bonusEditText;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dfr_usebonuses, container, false);
        
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        query = new AQuery(view);
        
        AQuery btnUse = query.id(R.id.btnOk);
        btnUse.clicked(new UseBonusesClickListener(this));
        
        AQuery btnSkip = query.id(R.id.noBtn);
        btnSkip.clicked(new SkipBonusesClickListener(this));

        bonusEditText = query.id(R.id.bonusesEditTextDlg).getEditText();
  
        bonusBar = query.id(R.id.bonusesBar).getSeekBar();
        // 100 is the SeekBar's default maximum, so the thumb starts at the full position, matching
        // selectedBonuses as setBonusLimits left it.
        bonusBar.setProgress(100);
        bonusBar.setOnSeekBarChangeListener(this);
        
        updateBonusText();
        // Posted instead of run at once, so focus and the keyboard request happen later on the UI
        // thread, once the view is in place.
        bonusEditText.post(new ShowKeyboardRunnable(this));
        return view;
    }
  
    @Override
    public void onDismiss(final DialogInterface dialog) {
        dialogShown = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress,  final boolean fromUser) {
        // The setProgress(100) call during view creation arrives with fromUser false, so it leaves
        // selectedBonuses unchanged.
        if ( fromUser )
        {
            int value;
            // The full position maps straight to totalBonuses, which is already a multiple of the
            // step. Other positions scale and truncate: with total 250, step 10 and progress 37, k
            // is 2.5, 92.5 truncates to 92, and subtracting 92 % 10 gives 90.
            if ( progress != 100 )
            {
                double k = new Double(totalBonuses) / 100.0;
                value = Double.valueOf(k * progress).intValue();
                if ( bonusStep > 0 )
                    value -= value % bonusStep;
            }
            else
            {
                value = totalBonuses;
            }
            selectedBonuses = value;
            updateBonusText();
        }
    }
    
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        
    }
    
    @Override
    public void show(final FragmentManager manager, final String tag) {
        if ( dialogShown ) //Already executed?
            return;
        super.show(manager, tag);
        dialogShown = true;
    }
    
    /**
     * Needs a target fragment set by the caller. The result code is 72 either way; only the
     * useBonus extra, here false, tells the two outcomes apart.
     */
    final void returnWithoutBonuses() {
        final Intent intent = new Intent();
        intent.putExtra("useBonus", false);
        final Fragment parent = getTargetFragment();
        parent.onActivityResult(getTargetRequestCode(), 72, intent);
    }
    
    /**
     * Sends useBonus true together with selectedBonuses under "bonuses" to the target fragment,
     * with result code 72.
     */
    final void returnWithBonuses() {
        final Intent intent = new Intent();
        intent.putExtra("useBonus", true);
        intent.putExtra("bonuses",selectedBonuses);
        final Fragment parent = getTargetFragment();
        parent.onActivityResult(getTargetRequestCode(), 72, intent);
    }

    private void updateBonusText() {
        bonusEditText.setText(String.valueOf(selectedBonuses));
        // Puts the cursor after the last digit.
        bonusEditText.setSelection(bonusEditText.getText().length());
    }
    
    /**
     * Caps the spend at the card balance and then rounds down to the step. For example, maxBonus
     * 300, bonus 457 and step 20 give 300, while bonus 125 with step 20 gives 125 - 5 = 120. The
     * selection starts at this value.
     */
    public void setBonusLimits(final int maxBonus,final int bonus,final int step) {
        maxBonuses = maxBonus;
        totalBonuses = bonus;
        bonusStep = step;
        
        if ( totalBonuses > maxBonuses )
            totalBonuses = maxBonuses;
        if ( bonusStep > 0 )
            totalBonuses -= totalBonuses % bonusStep;
        selectedBonuses = totalBonuses;
    }
}
