/*
 * Declares an abstract micro-service for running sport sessions: a session starts from a request
 * with its outcome reported to a start callback, is then paused, resumed or ended by its sport id,
 * and exposes location data by polling or through registered callbacks.
 */
package com.calverex.smart.messagepush.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.messagepush.api.bean.SportEndCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationCallback;
import com.calverex.smart.messagepush.api.bean.SportLocationEvent;
import com.calverex.smart.messagepush.api.bean.SportRequest;
import com.calverex.smart.messagepush.api.bean.SportStartCallback;

public abstract class SportManagerService extends MicroService {
    public abstract void endSport(String sportId, SportEndCallback sportEndCallback);

    public abstract SportLocationEvent getLastLocation(String sportId);

    public abstract void pauseSport(String sportId);

    /**
     * Location callbacks are registered apart from any sport id; each registration is paired with
     * unregisterLocationCallback below.
     */
    public abstract void registerLocationCallback(SportLocationCallback sportLocationCallback);

    public abstract void resumeSport(String sportId);

    public abstract void startSport(SportRequest sportRequest, SportStartCallback sportStartCallback);

    public abstract void unregisterLocationCallback(SportLocationCallback sportLocationCallback);
}
