package com.velvovan.inte.voices.app.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvovan.inte.voices.app.R;
import com.velvovan.inte.voices.app.VoicesRobolectric;
import com.velvovan.inte.voices.app.model.Actor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ViewActorsActivityTest extends VoicesRobolectric {

    @Test
    public void startLoadsBothListsAndShowsTheWomen() throws Exception {
        ViewActorsActivity activity = launch().get();

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            shown.add(((TextView) recycler.getChildAt(i).findViewById(R.id.actor_name)).getText().toString());
        }
        List<String> women = new ArrayList<>();
        for (Actor actor : activity.getFemaleActors()) {
            women.add(actor.getFullName());
        }
        assertEquals(3, women.size());
        assertEquals(3, activity.getMaleActors().size());
        assertTrue(shown + " vs " + women, shown.containsAll(women) && women.containsAll(shown));
    }
}
