package com.vellatix.hyitong.teamleader.activity.ClassDistribution;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.vellatix.hyitong.teamleader.R;
import com.vellatix.hyitong.teamleader.fragment.index.ProductAreaTest;

import org.junit.Test;

/** The leader's services: the member's published service posts, newest first. */
public class ExtensionServiceActivityTest extends ProductAreaTest {

    @Test
    public void listsTheMembersServicePostsNewestFirst() throws Exception {
        signIn();
        Activity screen = open(ExtensionServiceActivity.class, new Intent());
        // seed: M1001 posted services PO1 and PO2 (types 5, 6) and an article PO3 (type 2)
        assertItems((ListView) screen.findViewById(R.id.classify_list), "postID", "PO2", "PO1");
    }
}
