package com.calrenor.apps.ringingbells;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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
            show(new BlankFragment());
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
        if (item.getItemId() == R.id.section_churches) {
            show(new BlankFragment());
        } else if (item.getItemId() == R.id.section_tokens) {
            show(new ChurchTokenFragment());
        } else if (item.getItemId() == R.id.section_council) {
            show(new ParishCouncilFragment());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void show(Fragment section) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, section).commit();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
