/*
 * Collects extra trip options (entrance, children, car comfort class and free-text notes) and
 * writes them into the activity's shared TripParams. onCreateView builds the spinners and then
 * calls restoreParams, so values saved earlier reappear in the form. The done button reaches
 * submitInfo through DoneClickListener. submitInfo stores both the spinner positions and a
 * composed comment string, saves TripParams back to the activity, and replaces this screen with
 * OrderTabsFragment.
 */
package com.weltelin.RusCabDriver.location;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

public class AddInfoFragment extends Fragment {
    private AQuery query;
    private String token;
    private RadioButton comfortButton = null;
    private Spinner entranceSpinner;
    private Spinner childsSpinner;
    private ArrayAdapter<CharSequence> entranceAdapter;
    private ArrayAdapter<CharSequence> childsAdapter;

    /**
     * Created together with the fragment and bound to the done button in onCreateView.
     */
    View.OnClickListener doneClickListener = new DoneClickListener(this);

    //Вызывается при нажатии на DONE кнопку
    final void submitInfo() {
        //собрать информацию из GUI
        //воспользоваться строковыми константами из R
        String res = "";


        // Position 0 adds no text to the comment; any higher position adds that entry's label
        // followed by a space.
        int entPos = entranceSpinner.getSelectedItemPosition();
        if (entPos>0) {
            res+=entranceAdapter.getItem(entPos) + " ";
        }

        // The spinner position itself is stored as the child count, so restoreParams can select
        // the same entry again.
        int childNum = childsSpinner.getSelectedItemPosition();
        if (childNum>0) {
            res+=childsAdapter.getItem(childNum) + " ";
        }

        int comfort;
        // If the button was never looked up, the order is treated as standard, with comfort 0 and
        // no comfort text.
        if (comfortButton == null || !comfortButton.isChecked()) {
            comfort = 0;
        }
        else {
            res += getString(R.string.comfort) + " ";
            comfort = 1;
        }
        // With entrance position 2, child position 0, comfort checked and notes "abc", res becomes
        // "<entrance label 2> <comfort text> abc".
        res+= query.id(R.id.notesEditText).getEditText().getText().toString();

        //Собираем результат в TripParams
        TripParams tp = ((ContainerActivity)getActivity()).getTripParams();
        // Raw positions and the 0/1 flag are kept beside the composed comment, and restoreParams
        // reads them back.
        tp.setComfort(comfort);
        tp.setChilds(childNum);
        tp.setComment(res);
        tp.setEntrance(entPos);
        // Only the notes text goes into tempComment, so a restore refills the notes field without
        // the prepended labels.
        tp.setTempComment(query.id(R.id.notesEditText).getEditText().getText().toString());
        ((ContainerActivity)getActivity()).setTripParams(tp);  //Теперь всегда это дело перегружаем назад

        //Теперь переходим на форму основную.
        ((FragmentHost) getActivity()).replaceFragmentAnimated(new OrderTabsFragment(), true, true);
    }

    //Вызвать после создания; restore проставляет все ранее введённые данные
    public void restoreParams() {
        // Reverses submitInfo: comfort 1 checks the comfort radio button and any other value
        // checks standard.
        TripParams tp = ((ContainerActivity)getActivity()).getTripParams();
        if (tp.getComfort() == 1) {
            ((RadioGroup) query.id(R.id.carTypeRGB).getView()).check(R.id.comfortRbtn);
        }
        else {
            ((RadioGroup) query.id(R.id.carTypeRGB).getView()).check(R.id.standartRbtn);
        }
        // Positions of 0 or less leave the spinner at its current selection.
        if (tp.getEntrance() > 0 ) {
            entranceSpinner.setSelection(tp.getEntrance());
        }
        if (tp.getChilds() > 0) {
            childsSpinner.setSelection(tp.getChilds());
        }
        // tempComment holds only what the user typed, not the composed comment.
        query.id(R.id.notesEditText).getEditText().setText(tp.getTempComment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_add_info, container, false);
        LayoutUtils.setupView(view);
        query = new AQuery(view);

        token = ((ContainerActivity) getActivity()).getToken();
        ((FragmentHost) getActivity()).setTitle(getString(R.string.add_info));
        ((FragmentHost) getActivity()).setNavigationIcon(R.drawable.button_back_arrow);
        ((FragmentHost)getActivity()).setHomeEnabled(true);

        //DONE button
        query.id(R.id.AIDoneBtn).clicked(doneClickListener);
        // Kept so submitInfo can read the comfort choice without another lookup.
        comfortButton = (RadioButton) query.id(R.id.comfortRbtn).getButton();

        //extra info
        setupSpinners();
        // Must run after setupSpinners, because it sets selections on the spinners created there.
        restoreParams();

        return view;
    }

    /**
     * Each spinner is filled from a string-array resource. Positions in these arrays are the
     * values stored in TripParams, so reordering an array changes what saved positions mean.
     */
    public void setupSpinners() {

        entranceSpinner = query.id(R.id.entranceSpinner).getSpinner();
        entranceAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.entrance_list, R.layout.lv_carclassitem);
        entranceSpinner.setAdapter(entranceAdapter);
        // The closed spinner uses lv_carclassitem and the open list uses spinner_dropdown_view.
        entranceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        entranceSpinner.setPrompt(getString(R.string.press_to_select));

        childsSpinner = query.id(R.id.childsSpiner).getSpinner();
        childsAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.childs_list, R.layout.lv_carclassitem);
        childsSpinner.setAdapter(childsAdapter);
        childsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
        childsSpinner.setPrompt(getString(R.string.press_to_select));
    }
}
