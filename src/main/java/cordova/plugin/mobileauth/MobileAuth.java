/*
 * Bridges a Cordova call to a mobile authentication SDK whose custom start and finish steps send
 * HTTP GET requests to a configured backend. execute handles only initMobileAuth: it stores the
 * start URL, finish URL and debug flag in fields, then passes the work to a single background
 * thread. There the authenticator, configured with startStep and finishStep, checks whether
 * authentication is possible and runs authenticate. The phoneInfo or error from the finish
 * response then goes back to JavaScript. resultObject, logData and the URL fields are shared
 * between execute, both steps and the worker; execute must set the URLs before the steps can run.
 */
package cordova.plugin.mobileauth;

import android.util.Log;

import com.torrinix.sdk.core.AsyncResult;
import com.torrinix.sdk.mobileauth.AuthProcessException;
import com.torrinix.sdk.mobileauth.Authenticator;
import com.torrinix.sdk.mobileauth.AuthenticatorBuilder;
import com.torrinix.sdk.mobileauth.ErrorCode;
import com.torrinix.sdk.mobileauth.StepCode;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.FinishStep;
import com.torrinix.sdk.mobileauth.process.StartStep;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileAuth extends CordovaPlugin {
  /**
   * Replaced on every init call. The worker captures the current instance in a local and adds its
   * success or error keys to it.
   */
  JSONObject resultObject;
  String PayActiv_startAuthURL;
  String PayActiv_finishAuthURL;
  boolean proveDebugMode = false;
  /**
   * A synchronized buffer, because the steps and the worker append to it off the Cordova thread.
   * It is cleared on each init call and returned to JavaScript under logData.
   */
  StringBuffer logData = new StringBuffer();

  /**
   * One thread runs authentications one after another. A second init call is queued behind the
   * first, but it clears the shared logData at once.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  @Override
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
    if (action.equals("initMobileAuth")) {
      resultObject =  new JSONObject();
      resultObject.put("Platform","Android");
      // The first argument is a JSON string. getString throws JSONException out of execute if that
      // string or baseURL, startAuthURL or finishAuthURL is missing.
      JSONObject initprop = new JSONObject (args.getString(0));
      logData.setLength(0);
      logData.append("Ionic plugin initialized at iOS Platform");
      String baseURL = initprop.getString("baseURL");
      String PayActiv_startAuthURL = initprop.getString("startAuthURL");
      String PayActiv_finishAuthURL = initprop.getString("finishAuthURL");
      // Optional; when absent, the value from the previous call is kept, and it starts as false.
      if (initprop.has("proveDebugMode")) {
        proveDebugMode= initprop.getBoolean("proveDebugMode");
      }
      // The parts are joined with no separator added, so base "api" and path "/start" give
      // "api/start".
      this.PayActiv_startAuthURL = String.format("%s%s",baseURL,PayActiv_startAuthURL);
      this.PayActiv_finishAuthURL = String.format("%s%s",baseURL,PayActiv_finishAuthURL);
      // Returns true at once; the outcome reaches JavaScript later through callbackContext.
      this.asyncIsAuthenticationPossible(callbackContext);
      return true;
    }
    return false;
  }

  StartStep startStep = new StartStep() {
    // Sends a random request id and the device IP as a query, e.g.
    // "?requestId=<uuid>&deviceIp=<ip>". It expects an outer JSON object whose responseContent
    // string is itself JSON.
    @Override
    public AsyncResult<String> execute(com.torrinix.sdk.mobileauth.process.StartStep.Input input, AuthenticationContext authenticationContext) {
      logData.append("\r\n").append("Start Auth Step");
      String deviceIp = input.getDeviceDescriptor().getIp();
      String requestId = UUID.randomUUID().toString();
      String query = String.format("?requestId=%s&deviceIp=%s", requestId, deviceIp);
      String start_Query = PayActiv_startAuthURL + query;
      logData.append("\r\n").append("Request: " + start_Query);
      // On any network failure this is the text "failed", which fails to parse and ends in the
      // catch below as a START failure.
      String start_Response = getUrlOverNetwork(start_Query);
      JSONObject tmpResult;
      try {
        tmpResult = new JSONObject(start_Response);
        String s_res = tmpResult.getString("responseContent");
        logData.append("\r\n").append("Response: " + s_res);
        JSONObject j_result = new JSONObject(s_res);

        // A redirect URL completes the step. Otherwise the step fails with the error text, which
        // is empty when the response has no error key.
        if (j_result.has("redirectTargetUrl")) {
            return AsyncResult.completed(j_result.getString("redirectTargetUrl"));
        } else {
          String desc;
          String error_response;

          if (j_result.has("status")) {
            desc = j_result.getString("status");
          } else {
            desc = "";
          }

          if (j_result.has("error")) {
            error_response = j_result.getString("error");
          } else {
            error_response = "";
          }

          Log.i("mobileauth", String.format("Response from server: %s (status = %s)",
              Objects.equals(error_response, "") ? "No description" : error_response,
              Objects.equals(desc, "") ? "No status" : desc));
          AuthProcessException authprocess = new AuthProcessException(StepCode.START, error_response);
          return AsyncResult.completedExceptionally(authprocess);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        return AsyncResult.completedExceptionally(new AuthProcessException(StepCode.START, e.getMessage()));
      }
    }
  };

  FinishStep finishStep = new FinishStep() {
    // Sends the vfp value from the SDK input to the finish URL. It completes with the whole outer
    // JSON object, not the parsed responseContent, so the worker has to parse responseContent
    // itself.
    @Override
    public AsyncResult execute(Object input, AuthenticationContext authenticationContext) {
      logData.append("\r\n").append("Finish Auth Step");
      JSONObject tmpResult;
      final FinishStep.Input finishInput = (FinishStep.Input) input;
      String vfp = finishInput.getVfp();
      String req = String.format("?vfp=%s", vfp);
      String finish_query = PayActiv_finishAuthURL + req;
      logData.append("\r\n").append("Request: " + finish_query);
      String finish_response = getUrlOverNetwork(finish_query);
      try {
        tmpResult =new JSONObject(finish_response);
        // Read only for the log, but a response without responseContent fails the step with a
        // FINISH exception.
        String fresp = tmpResult.getString("responseContent");
        logData.append("\r\n").append("Response: " + fresp);
        return AsyncResult.completed(tmpResult);
      } catch (JSONException e) {
        e.printStackTrace();
        return AsyncResult.completedExceptionally(new AuthProcessException(StepCode.FINISH, e.getMessage()));
      }
    }
  };

  /**
   * A new authenticator is built for every run, tied to the Cordova activity, wired to the custom
   * steps above and given a timeout value of 30000.
   */
  private Authenticator getAuthenticator() {
    return AuthenticatorBuilder.builder(cordova.getActivity())
        .withDebug(this.proveDebugMode)
        .withCustomStartStep(startStep)
        .withCustomFinishStep(finishStep)
        .withTimeout(30000)
        .build();
  }


  public void asyncIsAuthenticationPossible(CallbackContext callbackContext)
  {
    logData.append("\r\n").append("SDK start Authentication");
    final JSONObject resultObject = this.resultObject;
    // Built on the calling thread before submission; everything inside the lambda runs on the
    // executor thread.
    final Authenticator authenticator = getAuthenticator();
    executor.submit(() ->
    {
      try {
        logData.append("\r\n").append("SDK checking Authentication Possibility");
        authenticator.isAuthenticationPossible();
        logData.append("\r\n").append("SDK Authentication Possibility success");
        // The cast expects authenticate to return the JSONObject that finishStep completed with;
        // anything else lands in the generic catch.
        JSONObject result = (JSONObject) authenticator.authenticate();
        JSONObject tmpResult = new JSONObject(result.getString("responseContent"));
        if (tmpResult.has("phoneInfo")) {
          String phoneInfo = tmpResult.getString("phoneInfo");
          resultObject.put("phoneInfo", phoneInfo);
          logData.append("\r\n").append("Finish Auth Step Success:" + phoneInfo);
          resultObject.put("logData", logData);
          callbackContext.success(resultObject);
        }else {
          String error;
          // Without phoneInfo the error key is required; if it is also absent, the JSONException
          // goes to the generic catch.
          error = tmpResult.getString("error");
          resultObject.put("errorMessage", error);
          // Codes in this branch are the string "0", while the SDK-exception branch stores integer
          // codes.
          resultObject.put("errorCode", "0");
          resultObject.put("stepCode", "0");
          logData.append("\r\n").append("Finish Auth Step error:" + error);
          resultObject.put("logData", logData);
          callbackContext.error(resultObject);
        }
      }
      catch (AuthProcessException e) {
        int errorCode = e.getErrorCode().getCode();
        String err_msg = e.getMessage();
        int stepCode = e.getStepCode().getCode();
        try {
          resultObject.put("errorCode", errorCode);
          resultObject.put( "errorMessage", err_msg);
          resultObject.put( "stepCode", stepCode);
          // These branches differ only in the log line. A pre-check failure for lack of a cellular
          // radio is logged as a possibility failure; every other SDK failure is logged as a
          // start-step error.
          if (errorCode == ErrorCode.PRE_CHECK_NO_CELLULAR_RADIO.getCode() && stepCode == StepCode.PRE_CHECK.getCode()) {
            logData.append("\r\n").append("SDK Authentication Possibility fail: " + err_msg);
          } else if (errorCode == ErrorCode.GENERIC_UNKNOWN_REASON.getCode() && stepCode == StepCode.START.getCode()) {
            logData.append("\r\n").append("Start Auth Step error: " + err_msg);
          } else {
            logData.append("\r\n").append("Start Auth Step error: " + err_msg);
          }
          resultObject.put("logData", logData);

          callbackContext.error(resultObject);
        } catch (JSONException ex) {
          ex.printStackTrace();
        }
      } catch (Exception e) {
        // Any other exception, such as a JSON error or a failed cast, is reported with a fixed
        // message and string codes "0".
        try {
          resultObject.put("errorCode", "0");
          resultObject.put( "errorMessage", "Authentication Failed \u2013\u00a0This device can't do authentication");
          resultObject.put( "stepCode", "0");
          logData.append("\r\n").append("Exception:" + e.getMessage());
          resultObject.put("logData", logData);
          callbackContext.error(resultObject);
        } catch (JSONException ex) {
          ex.printStackTrace();
        }
        Log.i("mobileauth", "Authentication Failed \u2013\u00a0This device can't do authentication");
      }
    });
  }

  /**
   * Uses GET, the connection's default method, and returns the body only for status 200. Any other
   * status or an IOException returns "failed".
   */
  public String getUrlOverNetwork(String cUrl) {

    String result = "failed";
    try {
      URL url = new URL(cUrl);
      HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
      int httpStatus = urlConnection.getResponseCode();
      if(httpStatus == HttpURLConnection.HTTP_OK) {
        result = readStream(urlConnection.getInputStream());
      }
    } catch (IOException e) {
    }
    return result;
  }

  private String readStream(InputStream is) {
    StringBuilder sb = new StringBuilder();
    BufferedReader r = null;

    try {
      r = new BufferedReader(new InputStreamReader(is));
      // Lines are joined without separators, which keeps JSON intact but drops newlines; the
      // reader decodes with the platform default charset.
      for (String line = r.readLine(); line != null; line = r.readLine()) {
        sb.append(line);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      try {
        if (r != null) {
          r.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return sb.toString();
  }
}
