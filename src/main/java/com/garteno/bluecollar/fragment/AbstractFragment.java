/*
 * While started, listens for "date" broadcasts and passes each one's "name" extra to the
 * subclass's getReceiver. onStart registers a new receiver with the activity, and onStop
 * unregisters it and clears the reference. Registration therefore follows the start and stop
 * lifecycle.
 */
package com.garteno.bluecollar.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * fragment父类
 * */
public abstract class AbstractFragment extends AbstractBaseFragment {

    private MyBrocastReceiver rec;

    protected abstract void getReceiver(String action);

    class MyBrocastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // 收到广播
                String name = intent.getStringExtra("name");
                // getReceiver receives null when the broadcast carries no "name" extra.
                getReceiver(name);
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on each start; onStop unregisters and clears rec.
        rec = new MyBrocastReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("date");
        // A priority of 1000 only affects the order in which receivers get ordered broadcasts;
        // normal broadcasts ignore it.
        intentfilter.setPriority(1000);
        getActivity().registerReceiver(rec, intentfilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (rec != null) {
            getActivity().unregisterReceiver(rec); // 不要忘了注销广播
            rec = null;
        }
    }

}
