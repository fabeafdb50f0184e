/*
 * Shows a list of nearby drivers that starts from the "near_drivers_list" arguments and is
 * refreshed by polling. startPingScheduler runs PingRunnable on a one-thread executor, which calls
 * requestNearDrivers. NearDriversCallback then updates the drivers list and the adapter shown
 * here. The poll stops in onDestroyView.
 */
package com.weltelin.RusCabDriver.location;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.weltelin.RusCabDriver.R;
import com.weltelin.RusCabDriver.adapter.CarNearAdapter;
import com.weltelin.RusCabDriver.host.FragmentHost;
import com.weltelin.RusCabDriver.model.CarNear;
import com.weltelin.RusCabDriver.rest.RestClient;
import com.weltelin.RusCabDriver.utils.AppPreferences;
import com.weltelin.RusCabDriver.utils.LayoutUtils;
import com.weltelin.RusCabDriver.utils.ViewUtils;
import com.weltelin.RusCabDriver.view.activities.ContainerActivity;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Фрагмент со списком ближайших водителей
 */
public class NearDriversFragment extends Fragment {
    public static final String TAG = "T";

    /**
     * Shared with NearDriversCallback, which edits it in place, and handed to the adapter.
     */
    ArrayList<CarNear> drivers;
    private AQuery query;
    CarNearAdapter adapter;


    /**
     * Created anew by each startPingScheduler call.
     */
    private ScheduledExecutorService pingScheduler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_list_drivers, container, false);
        LayoutUtils.setupView(view);
        query = new AQuery(view);

        ((FragmentHost) getActivity()).setTitle(getString(R.string.nearest_drivers));
        ((FragmentHost) getActivity()).lockDrawer();

        ViewUtils.hideKeyboard(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            drivers = bundle.getParcelableArrayList("near_drivers_list");
        }
        // Without arguments, or without that key, the list starts empty.
        if (drivers == null) drivers = new ArrayList<>();

        adapter = new CarNearAdapter(drivers, getActivity());
        // When the adapter has no rows, the emptyListView text is shown instead.
        query.id(R.id.driversListView).getListView().setEmptyView(query.id(R.id.emptyListView).getTextView());
        query.id(R.id.driversListView).getListView().setAdapter(adapter);

        query.id(R.id.showOnMapButton).clicked(showOnMapClickListener);
        // The initial delay equals the period, so the first poll happens 20 seconds after the view
        // is created, not at once.
        startPingScheduler(20000);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdown stops any further polls from starting after the view is gone.
        stopPingScheduler();
    }

    /**
     * Built together with the fragment, before onCreateView binds it to the button.
     */
    View.OnClickListener showOnMapClickListener = new ShowOnMapClickListener(this);

    @Override
    public void onResume() {
        ((FragmentHost) getActivity()).setNavigationIcon(R.drawable.button_back_arrow);
        ((ContainerActivity) getActivity()).setCancelPending(true);
        ((FragmentHost) getActivity()).setHomeEnabled(true);
        super.onResume();
    }

    /**
     * Runs on the scheduler thread. With no session token it skips the request.
     */
    final void requestNearDrivers() {
        String token = AppPreferences.getInstance().getSession().getToken();
        if (token == null)  return; //not yet authorized - not ready
        try {
            RestClient.getInstance().getNearDrivers(token, AppPreferences.getInstance().getLocation().getLat(),
                    AppPreferences.getInstance().getLocation().getLon(), new NearDriversCallback(this));
        }
        catch(NullPointerException e) {
            e.printStackTrace();
        }

    }

    //Вызвать для задания периода проверки списка ближайших водителей
    public void startPingScheduler(long periodMillis) {
        // One thread, with scheduleWithFixedDelay, means polls never overlap. Each one starts a
        // full period after the previous one finished.
        pingScheduler = Executors.newScheduledThreadPool(1);
        pingScheduler.scheduleWithFixedDelay(new PingRunnable(this), periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    public void stopPingScheduler() {
        if (pingScheduler != null) pingScheduler.shutdown();
    }
}
