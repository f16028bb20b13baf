/*
 * Client entry point: loads the config, then registers the screenshot self-test only when its
 * system property is set.
 */
package com.chaos.heart.client;

import com.chaos.heart.config.HeartConfig;

import net.fabricmc.api.ClientModInitializer;

public class ChaosHeartClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        HeartConfig.load();
        if (SelfTest.enabled()) {
            SelfTest.register();
        }
    }
}
