package com.calrenor.apps.ringingbells;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrenor.apps.ringingbells.fragment.BlankFragment;
import com.calrenor.apps.ringingbells.fragment.ChurchTokenFragment;
import com.calrenor.apps.ringingbells.fragment.ParishCouncilFragment;

/**
 * The launcher: shows the church finder first; the options menu switches between the three
 * church lists.
 */
public class MainActivity extends AppCompatActivity implements BlankFragment.OnFragmentInteractionListener,
        ChurchTokenFragment.OnFragmentInteractionListener, ParishCouncilFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            show(R.id.section_churches);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.section_churches, 0, R.string.section_churches);
        menu.add(Menu.NONE, R.id.section_tokens, 1, R.string.section_tokens);
        menu.add(Menu.NONE, R.id.section_council, 2, R.string.section_council);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.section_churches && id != R.id.section_tokens && id != R.id.section_council) {
            return super.onOptionsItemSelected(item);
        }
        show(id);
        return true;
    }

    /**
     * Shows one section and hides the others. A section is made the first time it is chosen and
     * then kept, so its loads always land in an attached fragment.
     */
    private void show(int id) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment section : manager.getFragments()) {
            transaction.hide(section);
        }
        Fragment section = manager.findFragmentByTag(String.valueOf(id));
        if (section != null) {
            transaction.show(section);
        } else {
            section = id == R.id.section_tokens ? new ChurchTokenFragment()
                    : id == R.id.section_council ? new ParishCouncilFragment() : new BlankFragment();
            transaction.add(android.R.id.content, section, String.valueOf(id));
        }
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
