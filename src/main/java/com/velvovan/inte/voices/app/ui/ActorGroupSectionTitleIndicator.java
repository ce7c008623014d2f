/*
 * Labels each fast-scroller section with the first character of the actor's full name, and the
 * three constructors just pass their arguments through to the library base class.
 */
package com.velvovan.inte.voices.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velvovan.inte.voices.app.model.Actor;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class ActorGroupSectionTitleIndicator extends SectionTitleIndicator<Actor> {

    public ActorGroupSectionTitleIndicator(Context context) {
        super(context);
    }

    public ActorGroupSectionTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActorGroupSectionTitleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSection(Actor item) {
        // Shows the first character of the actor's full name
        setTitleText(item.getFullName().charAt(0) + "");
    }
}
