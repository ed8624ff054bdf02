/*
 * Takes a geoprocessing task through loading, default parameters and job creation. Inputs go
 * straight into the parameters' input map. One is a string that must survive a round trip through
 * the internal object. The other holds the first related-feature result of a service table's new
 * feature. The job must hold the very same parameters object and go from NOT_STARTED to SUCCEEDED
 * on start. It must also list a message. A null parameters argument must be refused with
 * IllegalArgumentException.
 */
package com.esri.arcgisruntime.tasks.geoprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.io.TestJsonServer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Job 15: a geoprocessing task loads, gives default parameters, and makes a job from parameters
 * with inputs (a string, related features), which starts and gives its messages.
 */
public class GeoprocessingTaskTest {

  @Test
  public void createsAndStartsJobWithParameters() throws Exception {
    GeoprocessingTask task = new GeoprocessingTask(new TestJsonServer(request -> "{}").url + "/GPServer/Buffer");
    TestJsonServer.load(task);
    assertEquals(LoadStatus.LOADED, task.getLoadStatus());
    assertNotNull(task.createDefaultParametersAsync().get(5, TimeUnit.SECONDS));

    GeoprocessingParameters parameters =
        new GeoprocessingParameters(GeoprocessingParameters.ExecutionType.ASYNCHRONOUS_SUBMIT);
    parameters.getInputs().put("Name", new GeoprocessingString("river"));
    // This table's address is not the test server's; the test only needs a feature from it and the
    // first related-feature result of that feature.
    ServiceFeatureTable table = new ServiceFeatureTable("http://127.0.0.1:1/FeatureServer/0");
    RelatedFeatureQueryResult related =
        table.queryRelatedFeaturesAsync((ArcGISFeature) table.createFeature()).get(5, TimeUnit.SECONDS).get(0);
    parameters.getInputs().put("Related", new GeoprocessingFeatures(related));
    // Rebuilding parameters from the internal object checks that the string input reached it, not
    // only the Java-side map.
    GeoprocessingParameter stored =
        GeoprocessingParameters.createFromInternal(parameters.getInternal()).getInputs().get("Name");
    assertEquals("river", ((GeoprocessingString) stored).getValue());
    assertEquals(GeoprocessingParameters.ExecutionType.ASYNCHRONOUS_SUBMIT, parameters.getExecutionType());

    GeoprocessingJob job = task.createJob(parameters);
    // assertSame, not assertEquals: the job must keep the caller's parameters object itself.
    assertSame(parameters, job.getParameters());
    assertEquals(Job.Status.NOT_STARTED, job.getStatus());
    job.start();
    assertEquals(Job.Status.SUCCEEDED, job.getStatus());
    assertNull(job.getError());
    assertEquals(Job.Message.class, ((Object) job.getMessages().get(0)).getClass());

    // fail() runs only if createJob accepts null; the expected exception skips it, and the empty
    // catch lets the test end normally.
    try {
      task.createJob(null);
      fail("null parameters accepted");
    } catch (IllegalArgumentException expected) {
    }
  }
}
