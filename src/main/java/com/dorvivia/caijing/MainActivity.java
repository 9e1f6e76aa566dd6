/*
 * Keeps three fragment instances and three tab views in parallel arrays indexed 0 to 2. onCreate
 * wires the tabs and picks the starting tab, and each tap calls select(). select() adds the chosen
 * fragment on first use, shows it, hides the others and recolours the tab labels, all in one
 * transaction.
 */
package com.dorvivia.caijing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * The launcher: the discover, flash and profile tabs behind a bottom bar. The "register" extra,
 * set after a login or a registration, opens the profile tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same order as tabs: index i of one matches index i of the other.
     */
    private final Fragment[] fragments = {new FaxianFragment(), new LightningFragment(), new UserFragment()};
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_faxian), findViewById(R.id.tab_lightning), findViewById(R.id.tab_user)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Any non-null "register" value selects index 2; without it index 0 is shown.
        select(getIntent().getStringExtra("register") == null ? 0 : 2);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            // An identity match finds the tapped tab's index.
            if (tabs[i] == view) {
                select(i);
            }
        }
    }

    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                // Adding only when not yet added keeps a fragment from being added twice when its
                // tab is picked again.
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.main_content, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            // The selected label gets newblue and the rest get sendpinglun, so exactly one tab is
            // highlighted.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.newblue : R.color.sendpinglun));
        }
        transaction.commit();
    }
}
