/*
 * Client of the Hallsearch service. Each call posts its parameters, form-encoded, to
 * GlobalVariables.getServicePath() + "/" + method and reads the JSON answer. A call that returns a
 * list or an object throws an unchecked exception when the service fails, so the callers' catch
 * blocks keep the stored data; the calls that return a status, a flag or a meeting give "", false
 * or null instead.
 */
package com.WeldeRel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.function.Function;

/**
 * Holds no fields, so each call reads the ids it needs from GlobalVariables at the moment it runs
 * and opens its own connection. Those ids must be set before the call.
 */
public class DataSource {

	// Parameters come as name, value pairs; a null value leaves its parameter out.
	private String post(String method, Object... params) {
		// The try covers encoding as well as sending, so any IOException becomes the
		// IllegalStateException below. That includes URLEncoder's UnsupportedEncodingException,
		// which is an IOException.
		try {
			StringBuilder body = new StringBuilder();
			// Walks the arguments two at a time: params[i] is the name and params[i + 1] is its
			// value.
			for (int i = 0; i < params.length; i += 2) {
				if (params[i + 1] == null)
					continue;
				if (body.length() > 0)
					body.append('&');
				// Only the value is URL-encoded, and the name is written as given. For example,
				// ("UserName", "a b", "Password", null) yields the body "UserName=a+b".
				body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1].toString(), "UTF-8"));
			}
			// The URL is rebuilt on every call, so a changed service path takes effect on the next
			// request.
			HttpURLConnection connection = (HttpURLConnection) new URL(GlobalVariables.getServicePath() + "/" + method).openConnection();
			connection.setRequestMethod("POST");
			// setDoOutput(true) must come before getOutputStream, which otherwise refuses to give
			// a stream for the request body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 throws, including other 2xx codes. This
			// IllegalStateException is not an IOException, so it skips the catch below and reaches
			// the caller unwrapped.
			if (connection.getResponseCode() != 200)
				throw new IllegalStateException(method + " answered " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Collects every byte before decoding as UTF-8, so a multi-byte character split across
			// two reads is still decoded whole.
			for (int n; (n = in.read(buffer)) > 0;)
				answer.write(buffer, 0, n);
			in.close();
			return answer.toString("UTF-8");
		} catch (IOException e) {
			// Keeps the I/O failure as the cause and names the service method in the message.
			throw new IllegalStateException(method + " failed", e);
		}
	}

	private JSONObject object(String method, Object... params) {
		try {
			// Only a JSONException from parsing is wrapped here; an exception thrown by post
			// passes through unchanged.
			return new JSONObject(post(method, params));
		} catch (JSONException e) {
			throw new IllegalStateException(method + " did not answer a JSON object", e);
		}
	}

	private JSONArray array(String method, Object... params) {
		try {
			// An answer that is a JSON object rather than an array fails here and becomes an
			// IllegalStateException.
			return new JSONArray(post(method, params));
		} catch (JSONException e) {
			throw new IllegalStateException(method + " did not answer a JSON array", e);
		}
	}

	// Reads each object of the answer into one item of the list.
	private static <T> ArrayList<T> rows(JSONArray answer, Function<JSONObject, T> read) {
		// Makes one item per array element, in array order. An empty array gives an empty list,
		// never null.
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < answer.length(); i++)
			list.add(read.apply(answer.optJSONObject(i)));
		return list;
	}

	// A missing or null key reads as "".
	private static String text(JSONObject o, String key) {
		// isNull is true both for a missing key and for JSON null. Other values come back as text,
		// so a number 12 reads as "12".
		return o.isNull(key) ? "" : o.optString(key);
	}

	public LoginDetails CheckLogin(String userName, String password) {
		// The answer is copied without any check. Missing numbers read as 0 and missing flags as
		// false, so an answer of {} yields a user with ID 0 and every text "".
		JSONObject o = object("CheckLogin", "UserName", userName, "Password", password);
		LoginDetails user = new LoginDetails();
		user.setID(o.optLong("ID"));
		user.setFirstName(text(o, "FirstName"));
		user.setLastName(text(o, "LastName"));
		user.setFullName(text(o, "FullName"));
		user.setAddress(text(o, "Address"));
		user.setDateofBirth(text(o, "DateofBirth"));
		user.setTelephone(text(o, "Telephone"));
		user.setMobile(text(o, "Mobile"));
		user.setEmailId(text(o, "EmailId"));
		user.setActiveUser(o.optBoolean("ActiveUser"));
		user.setIsExhibitor(o.optBoolean("IsExhibitor"));
		return user;
	}

	public EnterpriseDetails getEnterpriseDetails() {
		// If GlobalVariables.getID_Enterprise() gives null, post leaves ID_Enterprise out of the
		// body.
		JSONObject o = object("GetEnterpriseDetails", "ID_Enterprise", GlobalVariables.getID_Enterprise());
		EnterpriseDetails details = new EnterpriseDetails();
		details.setEnterpriseDetails_ID(o.optInt("EnterpriseDetails_ID"));
		details.setContentTitle(text(o, "ContentTitle"));
		details.setContent1(text(o, "Content1"));
		details.setContent2(text(o, "Content2"));
		details.setContent3(text(o, "Content3"));
		details.setAddress(text(o, "Address"));
		details.setImagePath(text(o, "ImagePath"));
		return details;
	}

	public ArrayList<Events> getEventList() {
		// When GlobalVariables.getID_EventType() gives null, ID_EventType is dropped from the
		// body. EventsListTest uses this to ask for every event type.
		return rows(array("GetEventList", "ID_Enterprise", GlobalVariables.getID_Enterprise(), "ID_EventType", GlobalVariables.getID_EventType()), o -> {
			Events event = new Events();
			event.setID(o.optInt("ID"));
			event.setDescription(text(o, "Description"));
			event.setStartDate(text(o, "StartDate"));
			event.setEndDate(text(o, "EndDate"));
			event.setSummary(text(o, "Summary"));
			event.setVenue(text(o, "Venue"));
			event.setAbout(text(o, "About"));
			event.setActive(o.optBoolean("Active"));
			event.setEventLogo(text(o, "EventLogo"));
			event.setVisible(o.optBoolean("Visible"));
			event.setEventIcon(text(o, "EventIcon"));
			event.setCurrentEvent(o.optBoolean("CurrentEvent"));
			return event;
		});
	}

	public ArrayList<Exhibitor> getExhibitorList(int eventID, String searchText) {
		// A null searchText drops the SearchText parameter rather than sending an empty one.
		return rows(array("GetExhibitorList", "ID_Events", eventID, "SearchText", searchText), o -> {
			Exhibitor exhibitor = new Exhibitor();
			exhibitor.setId(o.optInt("ID"));
			exhibitor.setEventID(o.optInt("EventID"));
			exhibitor.setExhibitorName(text(o, "ExhibitorName"));
			exhibitor.setHall(text(o, "Hall"));
			exhibitor.setStallNo(text(o, "StallNo"));
			exhibitor.setContactPerson(text(o, "ContactPerson"));
			exhibitor.setDesignation(text(o, "Designation"));
			exhibitor.setAddress1(text(o, "Address1"));
			exhibitor.setAddress2(text(o, "Address2"));
			exhibitor.setAddress3(text(o, "Address3"));
			exhibitor.setCity(text(o, "City"));
			exhibitor.setPincode(text(o, "Pincode"));
			exhibitor.setState(text(o, "State"));
			exhibitor.setCountry(text(o, "Country"));
			exhibitor.setPhoneNo(text(o, "PhoneNo"));
			exhibitor.setFaxNo(text(o, "FaxNo"));
			exhibitor.setMobile(text(o, "Mobile"));
			exhibitor.setEmailId(text(o, "EmailId"));
			exhibitor.setWebSite(text(o, "WebSite"));
			exhibitor.setExhibitorProfile(text(o, "ExhibitorProfile"));
			exhibitor.setProducts(text(o, "Products"));
			exhibitor.setWeightDetails(text(o, "WeightDetails"));
			exhibitor.setCategoryId(o.optInt("CategoryId"));
			exhibitor.setType(text(o, "Type"));
			exhibitor.setCompanyLogo_Server(text(o, "CompanyLogo_Server"));
			return exhibitor;
		});
	}

	// Stores the server's data date and tells whether a newer app version exists.
	public boolean CheckVersion(String checkDate) {
		// No exception is caught here, so a failed call reaches the caller instead of giving
		// false.
		JSONObject o = object("CheckVersion", "ApplicationType", GlobalVariables.getApplicationType(), "VersionNumber", GlobalVariables.getVersion_Number(), "CheckDate", checkDate);
		// The date is stored before NewVersion is read, so it is saved whether or not a newer
		// version exists. A missing Date stores "".
		LatestVersionDetails.setDate(text(o, "Date"));
		return o.optBoolean("NewVersion");
	}

	public LatestVersionDetails getLatestVersionDetails(String date) {
		try {
			// A null date is sent as "", so the Date parameter is always in the body rather than
			// dropped by post.
			JSONObject o = object("GetLatestVersionDetails", "ApplicationType", GlobalVariables.getApplicationType(), "Date", date == null ? "" : date);
			LatestVersionDetails.setDate(text(o, "Date"));
			LatestVersionDetails details = new LatestVersionDetails();
			details.setVersioninfo(text(o, "Versioninfo"));
			return details;
		} catch (RuntimeException e) {
			// Covers a failed request, a non-200 status and a malformed answer alike. In each of
			// those cases the stored date is not updated.
			return null;
		}
	}

	/**
	 * Reader for answers holding only an ID and a Name; both getEnterprise and
	 * getEventForEnterprise use it.
	 */
	private static ListViewData listViewData(JSONObject o) {
		ListViewData data = new ListViewData();
		data.setID(o.optLong("ID"));
		data.setName(text(o, "Name"));
		return data;
	}

	public ArrayList<ListViewData> getEnterprise() {
		return rows(array("GetEnterprise"), DataSource::listViewData);
	}

	public ArrayList<ListViewData> getEventForEnterprise() {
		// getEnterpriseData() is dereferenced, so an enterprise must be selected before this call.
		return rows(array("GetEventForEnterprise", "ID_Enterprise", GlobalVariables.getEnterpriseData().getID()), DataSource::listViewData);
	}

	/**
	 * Same ID and Name reader, filling HallSearchDetails; it serves both the hall list and the
	 * entry and exit points.
	 */
	private static HallSearchDetails hall(JSONObject o) {
		HallSearchDetails hall = new HallSearchDetails();
		hall.setID(o.optLong("ID"));
		hall.setName(text(o, "Name"));
		return hall;
	}

	public ArrayList<HallSearchDetails> getHallDetails() {
		// getEventData() is dereferenced, so an event must be selected first.
		return rows(array("GetHallDetails", "ID_Events", GlobalVariables.getEventData().getID()), DataSource::hall);
	}

	public ArrayList<HallSearchDetails> GetEntryExitPointsByHallId() {
		// Uses the hall already stored in GlobalVariables, so getHallDetails() must be set before
		// this call.
		return rows(array("GetEntryExitPointsByHallId", "ID_Halls", GlobalVariables.getHallDetails().getID()), DataSource::hall);
	}

	// The status of the recorded visit, or "" when the service cannot be reached.
	public String SaveVisitorTracking(VisitorTrackingDetails visit) {
		try {
			// An answer without Status also yields "", so callers cannot tell a missing status
			// from a failed call.
			return text(object("SaveVisitorTracking", "DeviceNumber", visit.getDeviceNumber(), "ID_Halls", visit.getID_Halls(), "ID_TradeFair", visit.getID_TradeFair(),
					"CreateDateTime", visit.getCreateDateTime(), "ID_Visitor", visit.getID_Visitor()), "Status");
		} catch (RuntimeException e) {
			return "";
		}
	}

	public ArrayList<StatisticsDetails> getTrackingInfoStatistics(String date) {
		// The event id is sent as ID_TradeFair; a null date drops the Date parameter.
		return rows(array("GetTrackingInfoStatistics", "ID_TradeFair", GlobalVariables.getEventData().getID(), "Date", date), o -> {
			StatisticsDetails row = new StatisticsDetails();
			row.setStatisticsDetails_ID(o.optInt("StatisticsDetails_ID"));
			row.setName(text(o, "Name"));
			row.setCount(o.optInt("Count"));
			return row;
		});
	}

	public boolean addProfileSettings(ProfileSettings profile) {
		try {
			// Gives false both when the call fails and when the answer lacks a true Result.
			return object("AddProfileSettings", "Name", profile.getName(), "MobileNumber", profile.getMobileNumber(), "EmailAddress", profile.getEmailAddress(),
					"Description", profile.getDescription(), "ExhibitorID", profile.getExhibitorID(), "ExhibitorName", profile.getExhibitorName(),
					"UDDINumber", profile.getUDDINumber(), "IsActivate", profile.getIsActivate(), "EventID", profile.getEventID()).optBoolean("Result");
		} catch (RuntimeException e) {
			return false;
		}
	}

	public MeetingDetails addMeetingDetails(MeetingDetails meeting) {
		// Passes a null name, so the Name parameter is left out of the AddMeetingDetails body.
		return sendMeeting("AddMeetingDetails", meeting, null);
	}

	public MeetingDetails updateMeetingDetails(MeetingDetails meeting, String name) {
		return sendMeeting("UpdateMeetingDetails", meeting, name);
	}

	// The stored meeting as the service answers it, or null when the call fails.
	private MeetingDetails sendMeeting(String method, MeetingDetails meeting, String name) {
		try {
			// A null ID is sent as "" so the parameter is always present. Name is present only for
			// updates.
			JSONObject o = object(method, "ID", meeting.getID() == null ? "" : meeting.getID(), "ID_EventMaster", meeting.getID_EventMaster(),
					"DeviceNumber", meeting.getDeviceNumber(), "ID_ExhibitorMaster", meeting.getID_ExhibitorMaster(), "Visitor_Name", meeting.getVisitor_Name(),
					"EmailID", meeting.getEmailID(), "ContactNo", meeting.getContactNo(), "Date", meeting.getDate(), "Comments", meeting.getComments(), "Name", name);
			// Builds a new MeetingDetails from the answer; the meeting passed in is left
			// unchanged.
			MeetingDetails stored = new MeetingDetails();
			stored.setID(text(o, "ID"));
			stored.setID_EventMaster(o.optInt("ID_EventMaster"));
			stored.setDeviceNumber(text(o, "DeviceNumber"));
			stored.setID_ExhibitorMaster(o.optInt("ID_ExhibitorMaster"));
			stored.setVisitor_Name(text(o, "Visitor_Name"));
			stored.setEmailID(text(o, "EmailID"));
			stored.setContactNo(text(o, "ContactNo"));
			stored.setDate(text(o, "Date"));
			stored.setComments(text(o, "Comments"));
			stored.setStatus(o.optBoolean("Status"));
			stored.setIsNewMessage(o.optBoolean("IsNewMessage"));
			stored.setIsMeetingAccepted(o.optBoolean("IsMeetingAccepted"));
			return stored;
		} catch (RuntimeException e) {
			return null;
		}
	}

	public ValidateRegistration CheckVisitorByQRCode(String code) {
		// Failures propagate unchecked. Missing keys read as false, "" and 0.
		JSONObject o = object("CheckVisitorByQRCode", "QRCode", code);
		ValidateRegistration result = new ValidateRegistration();
		result.setIsExistVisitor(o.optBoolean("IsExistVisitor"));
		result.setSessionDate(text(o, "SessionDate"));
		result.setSessionCount(o.optInt("SessionCount"));
		return result;
	}
}
