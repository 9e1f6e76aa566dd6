/*
 * Launches MainActivity against the stub server and taps through three bottom tabs. It waits on
 * each tab until its content has loaded, then prints the texts on screen. shown walks the decor
 * view tree depth first and collects the non-empty text of each visible TextView in layout order.
 * The test asserts nothing apart from its waitFor conditions, which fail if a tab never loads.
 */
package com.dorvivia.caijing;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivia.caijing.view.EnhanceTabLayout;
import com.dorvivia.caijing.view.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app's launcher against the stub server and prints what each tab shows (the README's
 * start command runs this test alone).
 */
public class MainActivityTest extends AppTestBase {

    @Test
    public void theThreeTabsShowTheServersContent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        EnhanceTabLayout categories = activity.findViewById(R.id.tab);
        // More than ten visible texts is taken as the sign that the feed has rendered, not just
        // the header.
        waitFor(() -> categories.getTabLayout().getTabCount() > 0 && shown(activity).size() > 10);
        print("发现", activity);

        activity.findViewById(R.id.tab_lightning).performClick();
        waitFor(() -> {
            RecyclerView list = ((SwipeRecyclerView) activity.findViewById(R.id.swipe_list)).getRecyclerView();
            // The adapter count shows that the data has arrived, and the child count shows that
            // rows have been laid out.
            return list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
        });
        print("快讯", activity);

        activity.findViewById(R.id.tab_user).performClick();
        waitFor(() -> shown(activity).contains("未登录"));
        print("我的", activity);
    }

    private static void print(String tab, MainActivity activity) {
        System.out.println("== " + tab + " ==");
        System.out.println(String.join(" | ", shown(activity)));
    }

    /** The texts of the views on screen, in layout order. */
    private static List<String> shown(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown, or has no visible area on screen, is skipped together with all
        // its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
