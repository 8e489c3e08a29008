package com.vellatix.hyitong.teamleader.utils.https;

import static org.junit.Assert.assertTrue;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.vellatix.hyitong.teamleader.AppTest;

import org.junit.Test;

/** Glide finds the app's module in the manifest, so pictures load through the app's OkHttp client. */
public class OkHttpsGlideModuleTest extends AppTest {

    @Test
    public void glideFindsTheModule() {
        boolean found = false;
        for (GlideModule module : new ManifestParser(context()).parse()) {
            found |= module instanceof OkHttpsGlideModule;
        }
        assertTrue(found);
    }
}
