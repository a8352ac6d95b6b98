/*
 * Registers each challenge a builder applies through SbcService, into the map that is passed in
 * or, when that map is null, into the service's own map. When keepGroups is set it also stores the
 * builder under the challenge name.
 */
package app.sbc;

import java.util.HashMap;
import java.util.Map;

public class SbcRegistrar implements ChallengeApplier {

    private Map groupsByCode = new HashMap();
    private SbcService service;
    private Map challenges;
    private boolean keepGroups;

    public SbcRegistrar(SbcService service, boolean keepGroups) {
        this.service = service;
        // Captured once here; a later setChallenges on the service does not change this reference.
        this.challenges = service.getChallenges();
        this.keepGroups = keepGroups;
    }

    @Override
    public void apply(SbcBuilder builder, Map challenges, SbcSquadInfo info, boolean minPlayerReq) {
        final Map targetMap = challenges == null ? this.challenges : challenges;
        service.registerChallenge(targetMap, info, minPlayerReq);
        if (keepGroups) {
            groupsByCode.put(info.getName(), builder);
        }
    }
}
