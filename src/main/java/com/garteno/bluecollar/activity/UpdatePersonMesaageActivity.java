/*
 * Activity with its own layout and an empty initView, so it only shows the layout.
 */
package com.garteno.bluecollar.activity;

import android.os.Bundle;

import com.garteno.bluecollar.R;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_update_person_message)
public class UpdatePersonMesaageActivity extends AbstractBaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
