package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A local geoprocessing service.
 */
public final class LocalGeoprocessingService extends LocalService {

  public enum ServiceType {
    SYNCHRONOUS_EXECUTE,
    ASYNCHRONOUS_SUBMIT,
    ASYNCHRONOUS_SUBMIT_WITH_MAP_SERVER_RESULT
  }

  private ServiceType mServiceType = ServiceType.ASYNCHRONOUS_SUBMIT;

  private int mMaxRecords = 10000;


  /**
   * Creates a new LocalGeoprocessingService with the given path to a geoprocessing package.
   *
   * @param packagePath The path to a geoprocessing package.
   */
  public LocalGeoprocessingService(String packagePath) {
    this(packagePath, ServiceType.ASYNCHRONOUS_SUBMIT);
  }

  /**
   * Creates a new LocalGeoprocessingService with the given path to a geoprocessing package.
   *
   * @param packagePath The path to a geoprocessing package.
   * @param serviceType The service type
   */
  public LocalGeoprocessingService(String packagePath, ServiceType serviceType) {
    super(packagePath);

    //check params
    Preconditions.checkNotNull(serviceType, "serviceType");
    mServiceType = serviceType;
  }

  /**
   * Sets the service type. The default service type is ASYNCHRONOUS_SUBMIT.
   *
   * @param serviceType The service type
   */
  public void setServiceType(ServiceType serviceType) {
    // check params
    Preconditions.checkNotNull(serviceType, "serviceType");

    checkStopped("set service type");
    mServiceType = serviceType;
  }

  /**
   * Gets the service type.
   */
  public ServiceType getServiceType() {
    return mServiceType;
  }

  /**
   * Gets the maximum record count. The default value is 10,000.
   *
   * @return The maximum record count.
   */
  public int getMaxRecords() {
    return mMaxRecords;
  }

  /**
   * Sets the maximum record count. The default value is 10,000.
   *
   * @param maxRecords The maximum record count.
   */
  public void setMaxRecords(int maxRecords) {
    checkStopped("set max records");
    Preconditions.checkNotNegative(maxRecords, "maxRecords");
    mMaxRecords = maxRecords;
  }

  /**
   * Gets the URL to the geoprocessing service.
   *
   * @return The URL to the geoprocessing service.
   */
  @Override
  public String getUrl() {
    return mEndpoints.get("GPServer");
  }

  @Override
  protected Map<String, String> getParameters() throws UnsupportedEncodingException {
    Map<String, String> parameters = super.getParameters();

    parameters.put("type", "GPServer");
    parameters.put("maxRecords", Integer.toString(getMaxRecords()));
    if (mServiceType == ServiceType.ASYNCHRONOUS_SUBMIT
        || mServiceType == ServiceType.ASYNCHRONOUS_SUBMIT_WITH_MAP_SERVER_RESULT) {
      parameters.put("asynchronous", null);
    }
    if (mServiceType == ServiceType.ASYNCHRONOUS_SUBMIT_WITH_MAP_SERVER_RESULT) {
      parameters.put("mapserver", null);
    }

    return parameters;
  }

}
