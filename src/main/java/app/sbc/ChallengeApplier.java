/*
 * Hook that SbcBuilder.buildInto calls on each challenge it fills, passing the override map.
 */
package app.sbc;

import java.util.Map;

public interface ChallengeApplier {
    void apply(SbcBuilder config, Map overridden, SbcSquadInfo challenge, boolean isMainSbc);
}
