/*
 * Abstract MicroService subclass that declares operations only; subclasses supply every body, and
 * the two request and query methods return nothing, taking callback interfaces that declare no
 * methods.
 */
package com.calverex.smart.health.api;

import com.calverex.smart.api.service.MicroService;

public abstract class HealthDataService extends MicroService {
  public abstract int getDataCount();
  public abstract void saveHealthData(String dataType, String data);
  public abstract void requestHealthData(String userId, String startDate, HealthCallback callback);
  public abstract void queryLocalData(String dataType, LocalCallback callback);

  public interface HealthCallback {
  }

  public interface LocalCallback {
  }
}
