/*
 * Turns each server operation the app calls into one asynchronous method. Each endpoint method
 * builds a typed request object from its arguments, wraps the caller's CallBack in an AQuery
 * AjaxCallback, and hands both to doRequest. doRequest derives the URL from the request's name,
 * attaches the request's parameter map, sets the expected response class and a seven second
 * timeout, then starts the call through the single shared AQuery. When the reply arrives,
 * ApiResponseTransformer parses the body into that class with Gson, and the AjaxCallback routes
 * the result to CallBack.response for HTTP 200 with a parsed object, or to CallBack.error in every
 * other case. All endpoint methods share the one RestClient returned by getInstance.
 */
package com.weltelin.RusCabDriver.rest;

import android.util.Log;

import com.google.gson.GsonBuilder;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.weltelin.RusCabDriver.App;
import com.weltelin.RusCabDriver.model.AddrPoint;
import com.weltelin.RusCabDriver.model.Trip;
import com.weltelin.RusCabDriver.model.TripParams;
import com.weltelin.RusCabDriver.model.User;
import com.weltelin.RusCabDriver.rest.request.AddToBlackListRequest;
import com.weltelin.RusCabDriver.rest.request.AddrPointRequest;
import com.weltelin.RusCabDriver.rest.request.BaseRequest;
import com.weltelin.RusCabDriver.rest.request.BeginTripRequest;
import com.weltelin.RusCabDriver.rest.request.CancelOrderCustomerRequest;
import com.weltelin.RusCabDriver.rest.request.CancelOrderDriverRequest;
import com.weltelin.RusCabDriver.rest.request.CancelOrderRequest;
import com.weltelin.RusCabDriver.rest.request.ChangePriceRequest;
import com.weltelin.RusCabDriver.rest.request.ChatDriverRequest;
import com.weltelin.RusCabDriver.rest.request.CheckEventsRequest;
import com.weltelin.RusCabDriver.rest.request.ConfirmOrderRequest;
import com.weltelin.RusCabDriver.rest.request.ConfirmPushRequest;
import com.weltelin.RusCabDriver.rest.request.ConfirmSmsRequest;
import com.weltelin.RusCabDriver.rest.request.CreateTrip1Request;
import com.weltelin.RusCabDriver.rest.request.CreateTrip2Request;
import com.weltelin.RusCabDriver.rest.request.CreateTrip3Request;
import com.weltelin.RusCabDriver.rest.request.CustomerComeOutRequest;
import com.weltelin.RusCabDriver.rest.request.DeleteFromBlackListRequest;
import com.weltelin.RusCabDriver.rest.request.DocumentsRequest;
import com.weltelin.RusCabDriver.rest.request.DriverRegistrationRequest;
import com.weltelin.RusCabDriver.rest.request.DriversChatNoteRequest;
import com.weltelin.RusCabDriver.rest.request.GetBalanceRequest;
import com.weltelin.RusCabDriver.rest.request.GetBonusesBalanceRequest;
import com.weltelin.RusCabDriver.rest.request.GetBrandsRequest;
import com.weltelin.RusCabDriver.rest.request.GetChatClientRequest;
import com.weltelin.RusCabDriver.rest.request.GetCitiesIdRequest;
import com.weltelin.RusCabDriver.rest.request.GetCitiesRequest;
import com.weltelin.RusCabDriver.rest.request.GetCityByPosRequest;
import com.weltelin.RusCabDriver.rest.request.GetCityFeaturesRequest;
import com.weltelin.RusCabDriver.rest.request.GetCityIDRequest;
import com.weltelin.RusCabDriver.rest.request.GetColorsRequest;
import com.weltelin.RusCabDriver.rest.request.GetCoordsDriverRequest;
import com.weltelin.RusCabDriver.rest.request.GetCurrentTripChatClient;
import com.weltelin.RusCabDriver.rest.request.GetCurrentTripChatDriver;
import com.weltelin.RusCabDriver.rest.request.GetDriversChatRequest;
import com.weltelin.RusCabDriver.rest.request.GetModelasRequest;
import com.weltelin.RusCabDriver.rest.request.GetMyOrderForDriverRequest;
import com.weltelin.RusCabDriver.rest.request.GetOffersRequest;
import com.weltelin.RusCabDriver.rest.request.GetOrderForDriverRequest;
import com.weltelin.RusCabDriver.rest.request.GetOrderListRequest;
import com.weltelin.RusCabDriver.rest.request.GetOtherParamsRequest;
import com.weltelin.RusCabDriver.rest.request.GetProfileDriverRequest;
import com.weltelin.RusCabDriver.rest.request.GetRatingRequest;
import com.weltelin.RusCabDriver.rest.request.GetRegionsRequest;
import com.weltelin.RusCabDriver.rest.request.GetRouteRequest;
import com.weltelin.RusCabDriver.rest.request.GetSmsRequest;
import com.weltelin.RusCabDriver.rest.request.GetSupportRequest;
import com.weltelin.RusCabDriver.rest.request.GetTripListRequest;
import com.weltelin.RusCabDriver.rest.request.GetTripStatusRequest;
import com.weltelin.RusCabDriver.rest.request.GetVersionsRequest;
import com.weltelin.RusCabDriver.rest.request.GoToTripRequest;
import com.weltelin.RusCabDriver.rest.request.HideChatRequest;
import com.weltelin.RusCabDriver.rest.request.NearDriversRequest;
import com.weltelin.RusCabDriver.rest.request.NoteToCustomerRequest;
import com.weltelin.RusCabDriver.rest.request.OrderComeRequest;
import com.weltelin.RusCabDriver.rest.request.PingDriverRequest;
import com.weltelin.RusCabDriver.rest.request.PointsAtPosRequest;
import com.weltelin.RusCabDriver.rest.request.RefreshPasswordRequest;
import com.weltelin.RusCabDriver.rest.request.RestoreActiveTrip2Request;
import com.weltelin.RusCabDriver.rest.request.SaveNewGCMTokenRequest;
import com.weltelin.RusCabDriver.rest.request.SaveUserCityRequest;
import com.weltelin.RusCabDriver.rest.request.SayToTripChatClient;
import com.weltelin.RusCabDriver.rest.request.SharingRequest;
import com.weltelin.RusCabDriver.rest.request.SwitchToDriverRequest;
import com.weltelin.RusCabDriver.rest.request.SwithToCustomerRequest;
import com.weltelin.RusCabDriver.rest.request.ToSupportRequest;
import com.weltelin.RusCabDriver.rest.request.TripEndRequest;
import com.weltelin.RusCabDriver.rest.request.TripRatingRequest;
import com.weltelin.RusCabDriver.rest.request.TripTakenRequest;
import com.weltelin.RusCabDriver.rest.request.UpdateProfileRequest;
import com.weltelin.RusCabDriver.rest.request.VoteToDriverRequest;
import com.weltelin.RusCabDriver.rest.response.AddrPointResponse;
import com.weltelin.RusCabDriver.rest.response.BaseResponse;
import com.weltelin.RusCabDriver.rest.response.CancelOrderResponse;
import com.weltelin.RusCabDriver.rest.response.CarParametrsResponse;
import com.weltelin.RusCabDriver.rest.response.ChangePriceResponse;
import com.weltelin.RusCabDriver.rest.response.ChatDriverResponse;
import com.weltelin.RusCabDriver.rest.response.CheckEventsResponse;
import com.weltelin.RusCabDriver.rest.response.ConfirmPushResponse;
import com.weltelin.RusCabDriver.rest.response.ConfirmSmsResponse;
import com.weltelin.RusCabDriver.rest.response.CreateTrip1Response;
import com.weltelin.RusCabDriver.rest.response.CreateTrip2Response;
import com.weltelin.RusCabDriver.rest.response.CreateTrip3Response;
import com.weltelin.RusCabDriver.rest.response.DocumentsResponse;
import com.weltelin.RusCabDriver.rest.response.DriverRegistrationResponse;
import com.weltelin.RusCabDriver.rest.response.GetBalanceResponse;
import com.weltelin.RusCabDriver.rest.response.GetBonusesResponce;
import com.weltelin.RusCabDriver.rest.response.GetCitiesIdResponse;
import com.weltelin.RusCabDriver.rest.response.GetCitiesResponse;
import com.weltelin.RusCabDriver.rest.response.GetCityByPosResponse;
import com.weltelin.RusCabDriver.rest.response.GetCityFeaturesResponse;
import com.weltelin.RusCabDriver.rest.response.GetCityIDResponse;
import com.weltelin.RusCabDriver.rest.response.GetCoordsDriverResponse;
import com.weltelin.RusCabDriver.rest.response.GetMyOrderForDriverResponse;
import com.weltelin.RusCabDriver.rest.response.GetOffersResponse;
import com.weltelin.RusCabDriver.rest.response.GetOrderForDriverResponse;
import com.weltelin.RusCabDriver.rest.response.GetOrderListResponse;
import com.weltelin.RusCabDriver.rest.response.GetOtherParamsResponse;
import com.weltelin.RusCabDriver.rest.response.GetPofileDriverResponse;
import com.weltelin.RusCabDriver.rest.response.GetRegionsResponse;
import com.weltelin.RusCabDriver.rest.response.GetRouteResponse;
import com.weltelin.RusCabDriver.rest.response.GetSupportResponse;
import com.weltelin.RusCabDriver.rest.response.GetTripStatusResponse;
import com.weltelin.RusCabDriver.rest.response.GetVersionsResponse;
import com.weltelin.RusCabDriver.rest.response.NearDriversResponse;
import com.weltelin.RusCabDriver.rest.response.PointsAtPosResponse;
import com.weltelin.RusCabDriver.rest.response.RatingResponse;
import com.weltelin.RusCabDriver.rest.response.RegisterResponse;
import com.weltelin.RusCabDriver.rest.response.RestoreActiveTrip2Response;
import com.weltelin.RusCabDriver.rest.response.SaveNewGCMTokenResponse;
import com.weltelin.RusCabDriver.rest.response.SaveUserCityResponse;
import com.weltelin.RusCabDriver.rest.response.SharingResponse;
import com.weltelin.RusCabDriver.rest.response.SwitchToCustomerResponse;
import com.weltelin.RusCabDriver.rest.response.SwitchToDriverResponse;
import com.weltelin.RusCabDriver.rest.response.TripTakenResponse;
import com.weltelin.RusCabDriver.rest.response.UpdateProfileResponse;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Process-wide singleton. The constructor is private, so getInstance is the only way in, and every
 * endpoint method below sends its request through the same AQuery held in aq.
 */
public class RestClient {

    /**
     * Tag for the Log.d calls in doRequest and in the transformer, so outgoing request maps and
     * raw response bodies can be filtered together in logcat.
     */
    public static final String LOG_TAG = RestClient.class.getSimpleName();

    /**
     * Created once in the constructor and reused for every request. doRequest installs a fresh
     * ApiResponseTransformer on it right before each ajax call.
     */
    private AQuery aq;

    /**
     * volatile is what makes the unsynchronized first check in getInstance correct. Without it,
     * another thread could see a non-null reference before the constructor's assignment to aq
     * became visible, and then use a half-built client.
     */
    private static volatile RestClient instance;

    private RestClient() {
        // Built from whatever App.getAppContext() returns when getInstance first runs. That
        // context then stays with this AQuery for the life of the singleton.
        aq = new AQuery(App.getAppContext());
    }

    public static RestClient getInstance() {
        // Fast path. Once the instance exists, callers return here without taking the class lock,
        // which keeps the many per-request getInstance calls cheap.
        if (instance != null) {
            return instance;
        }
        // Only callers that saw null reach the lock. Two threads that both saw null are serialized
        // here.
        synchronized (RestClient.class) {
            // Second check inside the lock. The thread that enters second finds the instance the
            // first one set and keeps it, so only one RestClient and one AQuery are ever built.
            if (instance == null) {
                instance = new RestClient();
            }
        }
        return instance;
    }

    /**
     * The step is an int here, so a fractional amount cannot be passed through this method.
     */
    public void changePrice(String token, int step, int reflect, final CallBack<ChangePriceResponse> callBack) {

        // Adapts AQuery's three-argument callback to the caller's two-method CallBack. callBack is
        // final because this anonymous class captures it. Every endpoint method below repeats this
        // adapter with its own response class, so a change to the success rule has to be made in
        // each copy.
        AjaxCallback<ChangePriceResponse> callback = new AjaxCallback<ChangePriceResponse>(){
            @Override
            public void callback(String url, ChangePriceResponse object, AjaxStatus status) {
                // Both conditions are needed. A non-200 status goes to error() whatever the body
                // holds, for example a 500 or a timed-out call. A 200 whose body Gson cannot parse
                // arrives here as a null object, because ApiResponseTransformer returns null on
                // any exception, and also goes to error(). A 200 with any parsable body, even
                // "{}", reaches response(). Any success or failure field inside the body is left
                // to the caller to check.
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The token goes first, then step and reflect, in the order received. The request
        // constructor runs outside doRequest's try block, so an exception it throws propagates to
        // the caller of changePrice instead of being caught.
        ChangePriceRequest request = new ChangePriceRequest(token, step, reflect);
        // Passing false for addSid makes doRequest attach the request's parameter map. Every call
        // site in this class passes false, so no request is sent without its map.
        doRequest(request, false, ChangePriceResponse.class, callback );

    }

    public void getNearDrivers(String token, double lat, double lon, final CallBack<NearDriversResponse>
            callBack) {

        // Same adapter as changePrice, typed to NearDriversResponse. Only an HTTP 200 reply that
        // Gson turns into an object is passed on.
        AjaxCallback<NearDriversResponse> callback = new AjaxCallback<NearDriversResponse>(){
            @Override
            public void callback(String url, NearDriversResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Latitude comes before longitude, both as doubles forwarded without rounding. Swapping
        // them would still compile, since the types match, but would send a different position.
        NearDriversRequest request = new NearDriversRequest(token, lat, lon);
        doRequest(request, false, NearDriversResponse.class, callback );

    }

    /**
     * reflect, addrPointList and tripParams are forwarded to CreateTrip3Request exactly as received.
     * Argument order follows that constructor.
     */
    public void createTrip3(String token, int cityId, int onlyCalc, ArrayList<AddrPoint> addrPointList,
    TripParams tripParams, int reflect, final CallBack<CreateTrip3Response> callBack) {

        // Typed to CreateTrip3Response. A 200 reply whose body fails to parse is reported through
        // error(), the same as a network failure.
        AjaxCallback<CreateTrip3Response> callback = new AjaxCallback<CreateTrip3Response>(){
            @Override
            public void callback(String url, CreateTrip3Response object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Nothing here checks the values. A null tripParams or an empty addrPointList reaches the
        // request constructor unchanged. If that constructor throws, the exception leaves
        // createTrip3 directly, because it happens before doRequest's try block.
        CreateTrip3Request request = new CreateTrip3Request(token, cityId, onlyCalc, addrPointList,
                tripParams, reflect);
        // The reply is parsed into CreateTrip3Response with default Gson field mapping. The
        // caller's callback fires only after the network round trip, never synchronously from this
        // call.
        doRequest(request, false, CreateTrip3Response.class, callback );

    }

    public void createTrip1(String token, Trip trip, final CallBack<CreateTrip1Response> callBack) {

        // Typed to CreateTrip1Response. The caller's callback sees the same two outcomes as every
        // other endpoint here.
        AjaxCallback<CreateTrip1Response> callback = new AjaxCallback<CreateTrip1Response>(){
            @Override
            public void callback(String url, CreateTrip1Response object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The whole Trip object is handed over. How it becomes request parameters is decided by
        // the request's getRequestMap, the same map doRequest logs before sending.
        CreateTrip1Request request = new CreateTrip1Request(token, trip);
        doRequest(request, false, CreateTrip1Response.class, callback );

    }

    /**
     * Unlike createTrip3, the price here is a float.
     */
    public void createTrip2(String token, int tripId, float price, String comment, String datetimePodacha, final CallBack<CreateTrip2Response>
            callBack) {

        // Typed to CreateTrip2Response. A reply arriving after the shared seven second timeout
        // ends in error().
        AjaxCallback<CreateTrip2Response> callback = new AjaxCallback<CreateTrip2Response>(){
            @Override
            public void callback(String url, CreateTrip2Response object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // tripId, price, comment and datetimePodacha are forwarded in declaration order. Nothing
        // here parses the date string, so whatever format the caller supplies is what gets sent.
        CreateTrip2Request request = new CreateTrip2Request(token, tripId, price, comment, datetimePodacha);
        doRequest(request, false, CreateTrip2Response.class, callback );

    }

    public void cancelOrderDriver(String token, int orderId, final CallBack<BaseResponse> callBack) {

        // Parses into the generic BaseResponse, so callers get only the fields that class maps,
        // not a cancel-specific result.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The three cancel methods differ only in request class and reply type. cancelOrderDriver
        // and cancelOrderWithPrice expect BaseResponse, while cancelOrderCustomer expects
        // CancelOrderResponse.
        CancelOrderDriverRequest request = new CancelOrderDriverRequest(token, orderId);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void cancelOrderCustomer(String token, int orderId, final CallBack<CancelOrderResponse>
            callBack) {

        // Unlike the driver-side cancel, this adapter is typed to CancelOrderResponse, so the
        // parsed reply can carry fields BaseResponse does not have.
        AjaxCallback<CancelOrderResponse> callback = new AjaxCallback<CancelOrderResponse>(){
            @Override
            public void callback(String url, CancelOrderResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Same token and order id pair as cancelOrderDriver. Only the request class, and so the
        // endpoint name doRequest puts in the URL, differs.
        CancelOrderCustomerRequest request = new CancelOrderCustomerRequest(token, orderId);
        doRequest(request, false, CancelOrderResponse.class, callback );

    }

    public void cancelOrderWithPrice(String token, int orderId, final CallBack<BaseResponse>
            callBack) {

        // Parses into BaseResponse. The reply shape is the same as cancelOrderDriver's, although
        // the request class differs.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The request class is CancelOrderRequest, and this method takes no price argument. Only
        // the token and the order id are forwarded.
        CancelOrderRequest request = new CancelOrderRequest(token, orderId);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void getOtherParams(final CallBack<GetOtherParamsResponse> callBack) {

        // Typed to GetOtherParamsResponse. Because the request carries no token, the call does not
        // depend on a signed-in session on this side.
        AjaxCallback<GetOtherParamsResponse> callback = new AjaxCallback<GetOtherParamsResponse>(){
            @Override
            public void callback(String url, GetOtherParamsResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Built with no arguments at all, so the parameter map doRequest attaches comes entirely
        // from the request class itself.
        GetOtherParamsRequest request = new GetOtherParamsRequest();
        doRequest(request, false, GetOtherParamsResponse.class, callback );

    }

    public void getOrderList(String token, final CallBack<GetOrderListResponse>
            callBack) {

        // Parses into GetOrderListResponse, the same class getTripList uses, so one response
        // handler can serve both lists.
        AjaxCallback<GetOrderListResponse> callback = new AjaxCallback<GetOrderListResponse>(){
            @Override
            public void callback(String url, GetOrderListResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Only the session token is sent. The reply's contents are whatever the server returns for
        // that token.
        GetOrderListRequest request = new GetOrderListRequest(token);
        doRequest(request, false, GetOrderListResponse.class, callback );

    }

    /**
     * Argument order matches the PointsAtPosRequest constructor: token, city id, latitude,
     * longitude.
     */
    public void getPointsAtPos(String token, int cityId, double lat, double lon,
                               final CallBack<PointsAtPosResponse> callBack) {

        // Typed to PointsAtPosResponse. A non-200 status or an unparsable body gives error() with
        // no further detail.
        AjaxCallback<PointsAtPosResponse> callback = new AjaxCallback<PointsAtPosResponse>(){
            @Override
            public void callback(String url, PointsAtPosResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The coordinates go as doubles with no rounding or range check here. For example, lat 0.0
        // and lon 0.0 are sent as given instead of being treated as missing.
        PointsAtPosRequest request = new PointsAtPosRequest(token, cityId, lat, lon);
        doRequest(request, false, PointsAtPosResponse.class, callback );

    }

    public void getOffers(String token, int orderId, final CallBack<GetOffersResponse>
                               callBack) {

        // Typed to GetOffersResponse. Callers waiting on offers for one order get at most one
        // callback per call.
        AjaxCallback<GetOffersResponse> callback = new AjaxCallback<GetOffersResponse>(){
            @Override
            public void callback(String url, GetOffersResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The order id is forwarded with the token. Repeating the call for the same order issues a
        // new request each time, because nothing here caches replies.
        GetOffersRequest request = new GetOffersRequest(token, orderId);
        doRequest(request, false, GetOffersResponse.class, callback );

    }

    public void getCities(int regionId, final CallBack<GetCitiesResponse> callBack) {

        // Typed to GetCitiesResponse. Like getRegions, this adapter needs no session state.
        AjaxCallback<GetCitiesResponse> callback = new AjaxCallback<GetCitiesResponse>(){
            @Override
            public void callback(String url, GetCitiesResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // No token is involved: the region id is the only value handed to the request.
        GetCitiesRequest request = new GetCitiesRequest(regionId);
        doRequest(request, false, GetCitiesResponse.class, callback );

    }

    /**
     * Both cities are names here, whereas getCities takes an int region id.
     */
    public void getCitiesId(String token, String fromCity, String toCity, final CallBack<GetCitiesIdResponse> callBack) {

        // Typed to GetCitiesIdResponse. One reply covers both city names given in the call.
        AjaxCallback<GetCitiesIdResponse> callback = new AjaxCallback<GetCitiesIdResponse>(){
            @Override
            public void callback(String url, GetCitiesIdResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // fromCity and toCity are both Strings, so swapping them compiles but changes the request.
        // They are forwarded in the order received, after the token.
        GetCitiesIdRequest request = new GetCitiesIdRequest( token, fromCity, toCity);
        doRequest(request, false, GetCitiesIdResponse.class, callback );

    }

    public void getBrands(final CallBack<CarParametrsResponse> callBack) {

        // getBrands, getModels and getColors all parse into CarParametrsResponse, so the same
        // reply class serves all three car lists.
        AjaxCallback<CarParametrsResponse> callback = new AjaxCallback<CarParametrsResponse>(){
            @Override
            public void callback(String url, CarParametrsResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Takes no arguments, so it can be called before any selection has been made.
        GetBrandsRequest request = new GetBrandsRequest();
        doRequest(request, false, CarParametrsResponse.class, callback );

    }

    public void getModels(int brandId, final CallBack<CarParametrsResponse> callBack) {

        // Also CarParametrsResponse. Only the request type differs from getBrands and getColors.
        AjaxCallback<CarParametrsResponse> callback = new AjaxCallback<CarParametrsResponse>(){
            @Override
            public void callback(String url, CarParametrsResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The brand id is the only input and is forwarded unchanged. It is the only one of the
        // three car-list methods that takes an argument.
        GetModelasRequest request = new GetModelasRequest(brandId);
        doRequest(request, false, CarParametrsResponse.class, callback );

    }

    public void getColors(final CallBack<CarParametrsResponse> callBack) {

        // Same reply class as getBrands and getModels, so a handler written for one list fits this
        // one too.
        AjaxCallback<CarParametrsResponse> callback = new AjaxCallback<CarParametrsResponse>(){
            @Override
            public void callback(String url, CarParametrsResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Built with no arguments. Like getBrands, the parameter map comes entirely from the
        // request class.
        GetColorsRequest request = new GetColorsRequest();
        doRequest(request, false, CarParametrsResponse.class, callback );

    }

    public void getRegions(final CallBack<GetRegionsResponse> callBack) {

        // Typed to GetRegionsResponse. No token is needed for the region list.
        AjaxCallback<GetRegionsResponse> callback = new AjaxCallback<GetRegionsResponse>(){
            @Override
            public void callback(String url, GetRegionsResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The request takes no arguments, so every call asks for the same list.
        GetRegionsRequest request = new GetRegionsRequest();
        doRequest(request, false, GetRegionsResponse.class, callback );

    }

    public void addToBlackList(String token, int driverId, final CallBack<BaseResponse> callBack) {

        // addToBlackList and deleteFromBlackList are a mirror pair with identical arguments and
        // the same BaseResponse reply. Only the request class tells the server which change to
        // make.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The driver id is forwarded as received with the session token. Nothing here checks for
        // duplicates, so adding the same id twice sends two requests.
        AddToBlackListRequest request = new AddToBlackListRequest(token, driverId);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void deleteFromBlackList(String token, int driverId, final CallBack<BaseResponse> callBack) {

        // BaseResponse again. A 200 reply reaches response() even if the body reports that the id
        // was not on the list, because only the status and parse result are checked.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Takes the same token and driver id pair as addToBlackList.
        DeleteFromBlackListRequest request = new DeleteFromBlackListRequest(token, driverId);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void restoreActiveTrip2(String token, int reflect, final CallBack<RestoreActiveTrip2Response> callBack) {

        // Typed to RestoreActiveTrip2Response. If the reply body cannot be parsed, callers see
        // error() and no partial data.
        AjaxCallback<RestoreActiveTrip2Response> callback = new AjaxCallback<RestoreActiveTrip2Response>(){
            @Override
            public void callback(String url, RestoreActiveTrip2Response object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // reflect is an int forwarded as is, after the token. This method does not interpret it.
        RestoreActiveTrip2Request request = new RestoreActiveTrip2Request(token, reflect);
        doRequest(request, false, RestoreActiveTrip2Response.class, callback );

    }

    public void getCoordsDriver(String token, int tripId, final CallBack<GetCoordsDriverResponse> callBack) {

        // Typed to GetCoordsDriverResponse. Each call is a single request; repeated polling would
        // have to come from the caller.
        AjaxCallback<GetCoordsDriverResponse> callback = new AjaxCallback<GetCoordsDriverResponse>(){
            @Override
            public void callback(String url, GetCoordsDriverResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Takes a trip id here, where the cancel methods take an order id. Both are plain ints, so
        // passing one for the other would compile.
        GetCoordsDriverRequest request = new GetCoordsDriverRequest(token, tripId);
        doRequest(request, false, GetCoordsDriverResponse.class, callback );

    }

    public void getSupport(String token, final CallBack<GetSupportResponse> callBack) {

        // Typed to GetSupportResponse. The reply is parsed with the same default Gson mapping as
        // all others.
        AjaxCallback<GetSupportResponse> callback = new AjaxCallback<GetSupportResponse>(){
            @Override
            public void callback(String url, GetSupportResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Only the session token is sent.
        GetSupportRequest request = new GetSupportRequest(token);
        doRequest(request, false, GetSupportResponse.class, callback );

    }

    public void getCityFeatures(String token, int cityId, final CallBack<GetCityFeaturesResponse> callBack) {

        // Typed to GetCityFeaturesResponse. A reply slower than seven seconds ends in error().
        AjaxCallback<GetCityFeaturesResponse> callback = new AjaxCallback<GetCityFeaturesResponse>(){
            @Override
            public void callback(String url, GetCityFeaturesResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The city id goes after the token, unchanged.
        GetCityFeaturesRequest request = new GetCityFeaturesRequest(token, cityId);
        doRequest(request, false, GetCityFeaturesResponse.class, callback );

    }

    /**
     * The int streetId is sent alongside the free-text query and city id.
     */
    public void getAddrPoint(String token, int cityId, String query, int streetId, final CallBack<AddrPointResponse> callBack) {

        // Typed to AddrPointResponse. Each call with a new query issues a separate request, and
        // earlier in-flight requests are not cancelled here, so replies can arrive in any order.
        AjaxCallback<AddrPointResponse> callback = new AjaxCallback<AddrPointResponse>(){
            @Override
            public void callback(String url, AddrPointResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Arguments are forwarded in declaration order: token, cityId, query, streetId. The query
        // string is passed as given, empty or not.
        AddrPointRequest request = new AddrPointRequest(token, cityId, query, streetId);
        doRequest(request, false, AddrPointResponse.class, callback );

    }

    public void getCityID(String token, String cityName, final CallBack<GetCityIDResponse> callBack) {

        // Typed to GetCityIDResponse. Unlike getCitiesId, one name yields one reply for one city.
        AjaxCallback<GetCityIDResponse> callback = new AjaxCallback<GetCityIDResponse>(){
            @Override
            public void callback(String url, GetCityIDResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The city name is a free String, forwarded without trimming or case changes.
        GetCityIDRequest request = new GetCityIDRequest(token, cityName);
        doRequest(request, false, GetCityIDResponse.class, callback );

    }

    public void chatDriver(String token, int page, final CallBack<ChatDriverResponse> callBack) {

        // chatDriver, getClientChat, getDriversChat, getCurrentTripChatClient and getClientChatLog
        // all parse into ChatDriverResponse, so one message-list handler fits all five.
        AjaxCallback<ChatDriverResponse> callback = new AjaxCallback<ChatDriverResponse>(){
            @Override
            public void callback(String url, ChatDriverResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // page is an int forwarded unchanged. Nothing here clamps it, so 0 or a negative value is
        // sent as given.
        ChatDriverRequest request = new ChatDriverRequest(token, page);
        doRequest(request, false, ChatDriverResponse.class, callback );

    }

    public void getClientChat(String token, int page, final CallBack<ChatDriverResponse> callBack) {

        // Also ChatDriverResponse. Only the request class differs from chatDriver.
        AjaxCallback<ChatDriverResponse> callback = new AjaxCallback<ChatDriverResponse>(){
            @Override
            public void callback(String url, ChatDriverResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Same token and page pair as chatDriver, sent through GetChatClientRequest.
        GetChatClientRequest request = new GetChatClientRequest(token, page);
        doRequest(request, false, ChatDriverResponse.class, callback );

    }

    public void getDriversChat(String token, int page, final CallBack<ChatDriverResponse>
            callBack) {

        // ChatDriverResponse again, the third paged chat method with that reply type.
        AjaxCallback<ChatDriverResponse> callback = new AjaxCallback<ChatDriverResponse>(){
            @Override
            public void callback(String url, ChatDriverResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Token and page, through GetDriversChatRequest.
        GetDriversChatRequest request = new GetDriversChatRequest(token, page);
        doRequest(request, false, ChatDriverResponse.class, callback );

    }

    public void getBonuseBalance(String token, final CallBack<GetBonusesResponce>
            callBack) {

        // Typed to GetBonusesResponce. The reply class name is used exactly as declared in the
        // response package.
        AjaxCallback<GetBonusesResponce> callback = new AjaxCallback<GetBonusesResponce>(){
            @Override
            public void callback(String url, GetBonusesResponce object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Only the token is sent. Any balance figure comes back solely inside the parsed reply.
        GetBonusesBalanceRequest request = new GetBonusesBalanceRequest(token);
        doRequest(request, false, GetBonusesResponce.class, callback );

    }

    public void getTripList(String token, final CallBack<GetOrderListResponse>
            callBack) {

        // Parses into GetOrderListResponse, the same class as getOrderList, so the two lists share
        // one reply shape.
        AjaxCallback<GetOrderListResponse> callback = new AjaxCallback<GetOrderListResponse>(){
            @Override
            public void callback(String url, GetOrderListResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Token only. The request class differs from getOrderList, so the endpoint name in the URL
        // does too.
        GetTripListRequest request = new GetTripListRequest(token);
        doRequest(request, false, GetOrderListResponse.class, callback );

    }

    public void hideChat(String token, int tripId, final CallBack<BaseResponse> callBack) {

        // BaseResponse, like the other one-shot action calls.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Takes a trip id, not an order id, forwarded with the token.
        HideChatRequest request = new HideChatRequest(token, tripId);
        doRequest(request, false, BaseResponse.class, callback );

    }

    /**
     * Both the trip id and the minutes are sent, in that order.
     */
    public void customerComeOut(String token, int tripId, int minutes, final CallBack<BaseResponse> callBack) {

        // BaseResponse. The parsed reply is handed on without looking at its contents.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // minutes is an int forwarded without a range check, so 0 or a negative value is sent as
        // given.
        CustomerComeOutRequest request = new CustomerComeOutRequest(token, tripId, minutes);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void orderCome(String token, int orderId, final CallBack<BaseResponse> callBack) {

        // BaseResponse, shared by the simple action endpoints in this class.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Takes an order id. Compare tripBegin and tripEnd, which take a trip id for similar
        // calls.
        OrderComeRequest request = new OrderComeRequest(token, orderId);
        doRequest(request, false, BaseResponse.class, callback );

    }

    /**
     * The price is a float, passed after the trip id.
     */
    public void tripTaken(String token, int tripId, float price, final CallBack<TripTakenResponse> callBack) {

        // Typed to TripTakenResponse rather than BaseResponse, so the reply can carry
        // trip-specific fields.
        AjaxCallback<TripTakenResponse> callback = new AjaxCallback<TripTakenResponse>(){
            @Override
            public void callback(String url, TripTakenResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The price float is passed as received. A value such as 150.5f reaches the request object
        // with no rounding here.
        TripTakenRequest request = new TripTakenRequest(token, tripId, price);
        doRequest(request, false, TripTakenResponse.class, callback );

    }

    public void voteToDriver(String token, int tripId, int vote, final CallBack<BaseResponse> callBack) {

        // BaseResponse. A repeated vote is not filtered here; each call sends its own request.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // vote is forwarded without a range check. voteToDriver and ratingTrip have the same shape
        // but use different request classes.
        VoteToDriverRequest request = new VoteToDriverRequest(token, tripId, vote);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void ratingTrip(String token, int tripId, int rating, final CallBack<BaseResponse> callBack) {

        // BaseResponse, the same reply type as voteToDriver.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // rating goes to TripRatingRequest unchanged, after the token and the trip id.
        TripRatingRequest request = new TripRatingRequest(token, tripId, rating);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void saveNewGCMToken(String token, String gcmToken, final CallBack<SaveNewGCMTokenResponse> callBack) {

        // Typed to SaveNewGCMTokenResponse. A failed call gives only error(), so the caller has to
        // decide whether to retry.
        AjaxCallback<SaveNewGCMTokenResponse> callback = new AjaxCallback<SaveNewGCMTokenResponse>(){
            @Override
            public void callback(String url, SaveNewGCMTokenResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Two different tokens are involved: the session token first, the push token second. Both
        // are Strings, so swapping them would compile and send the wrong values.
        SaveNewGCMTokenRequest request = new SaveNewGCMTokenRequest(token, gcmToken);
        doRequest(request, false, SaveNewGCMTokenResponse.class, callback );

    }

    public void clientChatNote(String token, String text, final CallBack<BaseResponse> callBack) {

        // BaseResponse. Success here means only HTTP 200 with a parsable body.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The text goes through NoteToCustomerRequest. An empty string is sent as is, because
        // nothing here checks length.
        NoteToCustomerRequest request = new NoteToCustomerRequest(token, text);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void driversChatNote(String token, String text, final CallBack<BaseResponse> callBack) {

        // BaseResponse, the same reply type as clientChatNote.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Same token and text pair as clientChatNote, but through DriversChatNoteRequest.
        DriversChatNoteRequest request = new DriversChatNoteRequest(token, text);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void getCityByPos(String token, double lat, double lon, final CallBack<GetCityByPosResponse> callBack) {

        // Typed to GetCityByPosResponse. Like getNearDrivers, the position is taken as two
        // doubles.
        AjaxCallback<GetCityByPosResponse> callback = new AjaxCallback<GetCityByPosResponse>(){
            @Override
            public void callback(String url, GetCityByPosResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Latitude comes before longitude. Both are doubles, so swapping them compiles but sends a
        // different position.
        GetCityByPosRequest request = new GetCityByPosRequest(token, lat, lon);
        doRequest(request, false, GetCityByPosResponse.class, callback );

    }

    public void sharing(String token, final CallBack<SharingResponse> callBack) {

        // Typed to SharingResponse. The reply is handed on as parsed.
        AjaxCallback<SharingResponse> callback = new AjaxCallback<SharingResponse>(){
            @Override
            public void callback(String url, SharingResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Only the session token is sent.
        SharingRequest request = new SharingRequest(token);
        doRequest(request, false, SharingResponse.class, callback );

    }

    public void getTripStatus(String token, final CallBack<GetTripStatusResponse> callBack) {

        // Typed to GetTripStatusResponse. Each call is one request; any polling loop lives in the
        // caller.
        AjaxCallback<GetTripStatusResponse> callback = new AjaxCallback<GetTripStatusResponse>(){
            @Override
            public void callback(String url, GetTripStatusResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // No trip id is passed, only the token.
        GetTripStatusRequest request = new GetTripStatusRequest(token);
        doRequest(request, false, GetTripStatusResponse.class, callback );

    }

    public void getCurrentTripChatClient(String token, int orderId, int page, final CallBack<ChatDriverResponse>
            callBack) {

        // ChatDriverResponse, the same reply type as the other paged chat methods.
        AjaxCallback<ChatDriverResponse> callback = new AjaxCallback<ChatDriverResponse>(){
            @Override
            public void callback(String url, ChatDriverResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Takes an order id and a page, in that order after the token. Both are ints, so swapping
        // them would compile.
        GetCurrentTripChatClient request = new GetCurrentTripChatClient(token, orderId, page);
        doRequest(request, false, ChatDriverResponse.class, callback );

    }

    public void getClientChatLog(String token, int orderId, int page, final CallBack<ChatDriverResponse>
            callBack) {

        // ChatDriverResponse again. Only the request class sets this call apart from
        // getCurrentTripChatClient.
        AjaxCallback<ChatDriverResponse> callback = new AjaxCallback<ChatDriverResponse>(){
            @Override
            public void callback(String url, ChatDriverResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The request class used here is GetCurrentTripChatDriver, with the same token, orderId
        // and page arguments as getCurrentTripChatClient.
        GetCurrentTripChatDriver request = new GetCurrentTripChatDriver(token, orderId, page);
        doRequest(request, false, ChatDriverResponse.class, callback );

    }

    public void tripBegin(String token, int tripId, final CallBack<BaseResponse> callBack) {

        // BaseResponse. tripBegin and tripEnd share their signature and reply type and differ only
        // in request class.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Uses BeginTripRequest with the trip id. Nothing here stops the call from being sent
        // twice.
        BeginTripRequest request = new BeginTripRequest(token, tripId);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void tripEnd(String token, int tripId, final CallBack<BaseResponse> callBack) {

        // BaseResponse, the same reply type as tripBegin.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The trip id goes to TripEndRequest. There is no client-side check that tripBegin
        // succeeded first.
        TripEndRequest request = new TripEndRequest(token, tripId);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void goToTrip(String token, int orderId, final CallBack<BaseResponse> callBack) {

        // BaseResponse. The parsed reply is passed on unread.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Takes an order id, unlike tripBegin and tripEnd, which take a trip id.
        GoToTripRequest request = new GoToTripRequest(token, orderId);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void updateProfile(String token, User user, final CallBack<UpdateProfileResponse> callBack) {

        // Typed to UpdateProfileResponse rather than BaseResponse.
        AjaxCallback<UpdateProfileResponse> callback = new AjaxCallback<UpdateProfileResponse>(){
            @Override
            public void callback(String url, UpdateProfileResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The whole User object is handed over. Which of its fields are sent is decided by the
        // request class's parameter map.
        UpdateProfileRequest request = new UpdateProfileRequest(token, user);
        doRequest(request, false, UpdateProfileResponse.class, callback );

    }

    public void getRoute(String token, int cityId, double lat1, double lon1, double lat2,
                         double lon2, final CallBack<GetRouteResponse> callBack) {

        // Typed to GetRouteResponse. A reply slower than seven seconds gives error() like every
        // other endpoint.
        AjaxCallback<GetRouteResponse> callback = new AjaxCallback<GetRouteResponse>(){
            @Override
            public void callback(String url, GetRouteResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Argument order is token, cityId, then start point lat1 and lon1, then end point lat2 and
        // lon2. All four coordinates are doubles, so a swapped pair compiles silently.
        GetRouteRequest request = new GetRouteRequest(token, cityId, lat1, lon1, lat2, lon2);
        doRequest(request, false, GetRouteResponse.class, callback );

    }

    public void getProfileDriver(String token, int driverId, final CallBack<GetPofileDriverResponse> callBack) {

        // Typed to GetPofileDriverResponse. The reply class name is used exactly as declared.
        AjaxCallback<GetPofileDriverResponse> callback = new AjaxCallback<GetPofileDriverResponse>(){
            @Override
            public void callback(String url, GetPofileDriverResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The driver id goes after the token.
        GetProfileDriverRequest request = new GetProfileDriverRequest(token, driverId);
        doRequest(request, false, GetPofileDriverResponse.class, callback );

    }

    /**
     * Only the email is sent.
     */
    public void refreshPassword(String email, final CallBack<BaseResponse> callBack) {

        // BaseResponse. No session token is involved, so the call does not depend on a signed-in
        // state here.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The email is passed as given, without trimming or format checks.
        RefreshPasswordRequest request = new RefreshPasswordRequest(email);
        doRequest(request, false, BaseResponse.class, callback );

    }

    /**
     * switchCustomer and switchDriver take the same token and device id but use different request and
     * response classes.
     */
    public void switchCustomer(String token, String deviceId, final CallBack<SwitchToCustomerResponse> callBack) {

        // Typed to SwitchToCustomerResponse. A failure leaves the caller with only error().
        AjaxCallback<SwitchToCustomerResponse> callback = new AjaxCallback<SwitchToCustomerResponse>(){
            @Override
            public void callback(String url, SwitchToCustomerResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The token comes before the device id. Both are Strings, so swapping them compiles.
        SwithToCustomerRequest request = new SwithToCustomerRequest(token, deviceId);
        doRequest(request, false, SwitchToCustomerResponse.class, callback );

    }

    public void switchDriver(String token, String deviceId, final CallBack<SwitchToDriverResponse> callBack) {

        // Typed to SwitchToDriverResponse.
        AjaxCallback<SwitchToDriverResponse> callback = new AjaxCallback<SwitchToDriverResponse>(){
            @Override
            public void callback(String url, SwitchToDriverResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Same token and device id pair as switchCustomer, through SwitchToDriverRequest.
        SwitchToDriverRequest request = new SwitchToDriverRequest(token, deviceId);
        doRequest(request, false, SwitchToDriverResponse.class, callback );

    }

    public void getBalance(String token, final CallBack<GetBalanceResponse> callBack) {

        // Typed to GetBalanceResponse. Each call makes a fresh request; nothing is cached.
        AjaxCallback<GetBalanceResponse> callback = new AjaxCallback<GetBalanceResponse>(){
            @Override
            public void callback(String url, GetBalanceResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Token only.
        GetBalanceRequest request = new GetBalanceRequest(token);
        doRequest(request, false, GetBalanceResponse.class, callback );

    }

    public void register(String deviceId, String phone, final CallBack<RegisterResponse> callBack) {

        // Typed to RegisterResponse. The reply class differs from the request's name, so callers
        // handle a RegisterResponse.
        AjaxCallback<RegisterResponse> callback = new AjaxCallback<RegisterResponse>(){
            @Override
            public void callback(String url, RegisterResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // This method sends a GetSmsRequest built from the device id and the phone, in that order.
        // No session token is involved.
        GetSmsRequest request = new GetSmsRequest(deviceId, phone);
        doRequest(request, false, RegisterResponse.class, callback );

    }

    public void registerDriver(String token, int typePay, final CallBack<DriverRegistrationResponse> callBack) {

        // Typed to DriverRegistrationResponse.
        AjaxCallback<DriverRegistrationResponse> callback = new AjaxCallback<DriverRegistrationResponse>(){
            @Override
            public void callback(String url, DriverRegistrationResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // typePay is an int forwarded with the token, and this method does not interpret it.
        DriverRegistrationRequest request = new DriverRegistrationRequest(token, typePay);
        doRequest(request, false, DriverRegistrationResponse.class, callback );

    }

    public void saveUserCity(String token, int cityId, final CallBack<SaveUserCityResponse> callBack) {

        // Typed to SaveUserCityResponse.
        AjaxCallback<SaveUserCityResponse> callback = new AjaxCallback<SaveUserCityResponse>(){
            @Override
            public void callback(String url, SaveUserCityResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The city id goes after the token, unchanged.
        SaveUserCityRequest request = new SaveUserCityRequest(token, cityId);
        doRequest(request, false, SaveUserCityResponse.class, callback );

    }

    public void loadDocument(String token, File file, String type, final CallBack<DocumentsResponse> callBack) {

        // Typed to DocumentsResponse. The timeout is the same seven seconds used for small
        // requests, because doRequest sets one value for all calls, so a slow upload can end in
        // error().
        AjaxCallback<DocumentsResponse> callback = new AjaxCallback<DocumentsResponse>(){
            @Override
            public void callback(String url, DocumentsResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The File, token and type go to DocumentsRequest. The file is not opened or checked here,
        // so any problem with it surfaces later, in the request class or in AQuery.
        DocumentsRequest request = new DocumentsRequest( token, file, type);
        doRequest(request, false, DocumentsResponse.class, callback );

    }

    public void pingDriver(String token, double latitude, double longitude, final CallBack<BaseResponse> callBack) {

        // BaseResponse. Each call sends one position report, and any repetition is driven by the
        // caller.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Latitude before longitude, as doubles, after the token.
        PingDriverRequest request = new PingDriverRequest(token, latitude, longitude);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void getVersion(String token, final CallBack<GetVersionsResponse> callBack) {

        // Typed to GetVersionsResponse.
        AjaxCallback<GetVersionsResponse> callback = new AjaxCallback<GetVersionsResponse>(){
            @Override
            public void callback(String url, GetVersionsResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Token only.
        GetVersionsRequest request = new GetVersionsRequest(token);
        doRequest(request, false, GetVersionsResponse.class, callback );

    }

    public void getRating(String token, final CallBack<RatingResponse> callBack) {

        // Typed to RatingResponse.
        AjaxCallback<RatingResponse> callback = new AjaxCallback<RatingResponse>(){
            @Override
            public void callback(String url, RatingResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Token only. Unlike voteToDriver and ratingTrip, nothing is sent apart from the token.
        GetRatingRequest request = new GetRatingRequest(token);
        doRequest(request, false, RatingResponse.class, callback );

    }

    /**
     * Argument order follows the ConfirmSmsRequest constructor: sms code, phone, id, rtoken.
     */
    public void confirmSms(String smsCode, String phone, int id, String rtoken, final CallBack<ConfirmSmsResponse> callBack) {

        // Typed to ConfirmSmsResponse. A wrong code that the server still answers with HTTP 200
        // reaches response(); only the body can tell the caller it failed.
        AjaxCallback<ConfirmSmsResponse> callback = new AjaxCallback<ConfirmSmsResponse>(){
            @Override
            public void callback(String url, ConfirmSmsResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The request takes no session token, only the four values passed in.
        ConfirmSmsRequest request = new ConfirmSmsRequest(smsCode, phone, id, rtoken);
        doRequest(request, false, ConfirmSmsResponse.class, callback );

    }

    public void confirmPush(String token, int orderId, final CallBack<ConfirmPushResponse> callBack) {

        // Typed to ConfirmPushResponse.
        AjaxCallback<ConfirmPushResponse> callback = new AjaxCallback<ConfirmPushResponse>(){
            @Override
            public void callback(String url, ConfirmPushResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The order id goes after the token.
        ConfirmPushRequest request = new ConfirmPushRequest(token, orderId);
        doRequest(request, false, ConfirmPushResponse.class, callback );

    }

    public void checkEvents(String token, final CallBack<CheckEventsResponse> callBack) {

        // Typed to CheckEventsResponse. Each call is a single request, so any periodic checking
        // has to come from the caller.
        AjaxCallback<CheckEventsResponse> callback = new AjaxCallback<CheckEventsResponse>(){
            @Override
            public void callback(String url, CheckEventsResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Token only.
        CheckEventsRequest request = new CheckEventsRequest(token);
        doRequest(request, false, CheckEventsResponse.class, callback );

    }

    public void noteToDriver(String token, int tripId, String note, final CallBack<BaseResponse> callBack) {

        // BaseResponse. The note text is not checked before sending.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // This method sends a SayToTripChatClient request. The trip id comes before the note, and
        // the note String is forwarded unchanged.
        SayToTripChatClient request = new SayToTripChatClient(token, tripId, note);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void toSupport(String token, String note, final CallBack<BaseResponse> callBack) {

        // BaseResponse, like the other message-sending calls.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The note goes after the token. No trip or order id is attached.
        ToSupportRequest request = new ToSupportRequest(token, note);
        doRequest(request, false, BaseResponse.class, callback );

    }

    public void getMyOrderForDriver(String token, final CallBack<GetMyOrderForDriverResponse> callBack) {

        // Typed to GetMyOrderForDriverResponse.
        AjaxCallback<GetMyOrderForDriverResponse> callback = new AjaxCallback<GetMyOrderForDriverResponse>(){
            @Override
            public void callback(String url, GetMyOrderForDriverResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Token only. The request class differs from getOrderForDriver's even though the arguments
        // are the same.
        GetMyOrderForDriverRequest request = new GetMyOrderForDriverRequest(token);
        doRequest(request, false, GetMyOrderForDriverResponse.class, callback );

    }

    public void getOrderForDriver(String token, final CallBack<GetOrderForDriverResponse> callBack) {

        // Typed to GetOrderForDriverResponse, a different reply class from getMyOrderForDriver.
        AjaxCallback<GetOrderForDriverResponse> callback = new AjaxCallback<GetOrderForDriverResponse>(){
            @Override
            public void callback(String url, GetOrderForDriverResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // Token only, through GetOrderForDriverRequest.
        GetOrderForDriverRequest request = new GetOrderForDriverRequest(token);
        doRequest(request, false, GetOrderForDriverResponse.class, callback );

    }

    public void confirmOrder(String token, int orderId, final CallBack<BaseResponse> callBack) {

        // BaseResponse.
        AjaxCallback<BaseResponse> callback = new AjaxCallback<BaseResponse>(){
            @Override
            public void callback(String url, BaseResponse object, AjaxStatus status) {
                if (status.getCode() == HttpURLConnection.HTTP_OK && object != null) {
                    callBack.response(object);
                } else {
                    callBack.error();
                }
            }
        };
        // The order id goes after the token. Repeating the call sends another request, because
        // nothing here remembers earlier confirmations.
        ConfirmOrderRequest request = new ConfirmOrderRequest(token, orderId);
        doRequest(request, false, BaseResponse.class, callback );

    }

    /**
     * The shared T ties type and callback together, so the class Gson fills and the class the
     * callback receives cannot disagree at compile time. addSid is false at every call site, so
     * the parameter map is always attached.
     */
    private <T> void doRequest(BaseRequest request, boolean addSid, Class<T> type,
                               AjaxCallback<T> callback) {

        // Everything from logging to starting the call is inside this try. If any step throws, the
        // stack trace is printed and the method returns normally, and the AjaxCallback never runs,
        // so the caller's CallBack receives neither response nor error.
        try {
            // Logs the request's simple class name followed by its parameter map's string form,
            // before any network activity.
            Log.d(LOG_TAG, request.getClass().getSimpleName() + " " + request.getRequestMap());
            callback.url(System.getProperty("ruscab.server", "https://server.example") + "/admin.php?r=api/"
                    + request.getName());
            // With addSid false, the request map goes on the callback as its parameters. With
            // true, no parameters would be attached at all.
            if (!addSid) {
                callback.params(request.getRequestMap());
            }
            // The target is an app class and not one of AQuery's built-in result types, so
            // converting the body is left to the transformer installed below.
            callback.type(type);
            // AQuery takes the timeout in milliseconds, so 7000 means 7 seconds. A reply that
            // takes longer does not come back with status 200, so the endpoint adapters report it
            // through error().
            callback.timeout(7000);
            // A new transformer is installed on the shared aq just before ajax, so this call's
            // response bytes go through Gson before the callback sees them.
            aq.transformer(new ApiResponseTransformer()).ajax(callback);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Non-static inner class with no fields of its own. The one per request that doRequest creates
     * holds no per-call state.
     */
    public class ApiResponseTransformer implements Transformer {

        @Override
        public <T> T transform(String url, Class<T> type, String encoding, byte[] data,
                               AjaxStatus status) {
            // Stays null unless parsing completes. A null return is what the endpoint adapters
            // read as failure.
            T res = null;
            try {
                // Decodes the bytes with the platform default charset. If data is null, this
                // constructor throws, and the catch below returns null, which leads to error().
                String str = new String(data);
                // Logs the target class name together with the raw body, before any parsing is
                // attempted.
                Log.d(LOG_TAG, type.getSimpleName() + " " + str);
                // A default Gson with no custom adapters, so JSON keys must match the response
                // classes' field names exactly. A body of "{}" yields an instance with default
                // field values, while an empty body makes Gson return null, which also ends in
                // error().
                res = new GsonBuilder().create().fromJson(str, type);
            } catch (Exception e) {
                // Any exception, such as a syntax error for a body that is not JSON (an HTML error
                // page, for example), is swallowed here. The null returned makes the endpoint
                // adapter call error().
                return null;
            }
            return res;
        }
    }

    /**
     * Caller-side contract. Each request leads to at most one call: response with the parsed
     * object, or error with no detail. A timeout, a server error and a parse failure therefore
     * look the same to the caller.
     */
    public interface CallBack<T> {

        /**
         * Receives the non-null object Gson built, and only for an HTTP 200 reply.
         */
        void response(T response);

        /**
         * Called for any non-200 status or unparsable body. No status code or message is passed,
         * so callers cannot tell the causes apart.
         */
        void error();

    }

}
