// The Mixin bootstrap service of the stand-in host (not a stand-in for anything): names StubMixinService.
package com.dorvelix.stubs.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class StubMixinBootstrap implements IMixinServiceBootstrap {

    @Override
    public String getName() {
        return "stubs";
    }

    @Override
    public String getServiceClassName() {
        return StubMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
