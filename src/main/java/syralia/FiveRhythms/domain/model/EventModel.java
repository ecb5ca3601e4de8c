/*
 * Event record mapped from the server's JSON and stored as a database row keyed on eventId, with
 * nested country, state and city objects that carry no DbField annotation. generateFields must be
 * called once those nested objects are set: it derives locationName and the start and end
 * timestamps that isFutureEvent and the indexed timestampStart column depend on. The other methods
 * turn raw fields into display text, fall back to empty strings or string resources when values
 * are missing, and build the label used for registration.
 */
package syralia.FiveRhythms.domain.model;

import android.content.Context;

import com.torrania.restafari.database.annotations.DbField;
import com.torrania.restafari.database.annotations.DbIndex;
import com.torrania.restafari.database.annotations.DbPrimaryKey;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Date;

import syralia.FiveRhythms.R;
import syralia.FiveRhythms.domain.datatype.EventType;
import syralia.FiveRhythms.infrastructure.service.DateService;

public class EventModel extends BaseModel {

  @SerializedName("event_id")
  @DbField
  @DbPrimaryKey
  protected long eventId;
  @SerializedName("event_name")
  @DbField
  protected String name;
  @SerializedName("event_level_id")
  @DbField
  protected int levelId;
  @SerializedName("event_level_name")
  @DbField
  protected String levelName;
  @SerializedName("event_instructor_id")
  @DbField
  protected int instructorId;
  @SerializedName("instructor_fullname")
  @DbField
  protected String instructorName;
  @SerializedName("event_co_instructor_id")
  @DbField
  protected int coInstructorId;
  @SerializedName("co_instructor_fullname")
  @DbField
  protected String coInstructorName;
  @SerializedName("event_location")
  @DbField
  protected String locationString;
  /**
   * Filled by generateFields from the nested city and country names rather than only from JSON.
   */
  @SerializedName("locationName")
  @DbField
  protected String locationName;
  @SerializedName("event_contact_name")
  @DbField
  protected String contactName;
  @SerializedName("event_contact_phone")
  @DbField
  protected String contactPhone;
  @SerializedName("event_contact_email")
  @DbField
  protected String contactEmail;
  @SerializedName("event_notes")
  @DbField
  protected String notes;
  @SerializedName("event_description")
  @DbField
  protected String eventDescription;
  @SerializedName("event_image")
  @DbField
  protected String imageURLString;
  @SerializedName("event_start_time")
  @DbField
  protected String startTime;
  @SerializedName("event_end_time")
  @DbField
  protected String endTime;
  @SerializedName("event_latitude")
  @DbField
  protected String eventLatitude;
  @SerializedName("event_longitude")
  @DbField
  protected String eventLongitude;
  @SerializedName("event_startdate")
  @DbField
  protected String startDate;
  @SerializedName("event_startdate_calculated")
  @DbField
  protected String startDateCalculated;
  /**
   * Epoch of the next calculated occurrence; generateFields copies it into timestampStart for
   * Classes events.
   */
  @SerializedName("event_startdate_calculated_epoch")
  @DbField
  @DbIndex
  protected long eventStartDateCalculatedEpoch;
  @SerializedName("event_end_date")
  @DbField
  protected String endDate;
  /**
   * Raw type code; it is read only through EventType.fromString, so a null or unrecognised code
   * acts as Classes.
   */
  @SerializedName("event_type_id")
  @DbField
  protected String eventType;
  @SerializedName("event_frequency")
  @DbField
  protected int frequencyId;
  @SerializedName("event_days_description")
  @DbField
  protected String eventDaysDescription;
  @SerializedName("event_days_id")
  @DbField
  protected int eventDaysId;
  /**
   * Regular price: isRegistrable requires it to be above zero, and getRegisterString prints it
   * when early bird pricing is off.
   */
  @SerializedName("event_cost")
  @DbField
  protected double eventCost;
  @SerializedName("event_cost_original")
  @DbField
  protected double eventCostOriginal;
  /**
   * Price that getRegisterString prints instead of eventCost while eventIsEarlyBird is true.
   */
  @SerializedName("event_early_bird_cost")
  @DbField
  protected double eventEarlyBirdCost;
  @SerializedName("event_is_early_bird")
  @DbField
  protected boolean eventIsEarlyBird;
  @SerializedName("instructor_merchant_id")
  @DbField
  protected String merchantId;
  /**
   * Currency code handed to java.util.Currency.getInstance in getRegisterString, which expects an
   * ISO 4217 code and throws for null or an unknown one.
   */
  @SerializedName("instructor_currency")
  @DbField
  protected String instructorCurrency;
  @SerializedName("event_early_bird_end_date")
  @DbField
  protected String eventEarlyBirdEndDate;
  @SerializedName("event_refund_policy")
  @DbField
  protected String eventRefundPolicy;
  @SerializedName("event_registration_policy")
  @DbField
  protected String eventRegistrationPolicy;
  @SerializedName("event_url")
  @DbField
  protected String eventURL;
  @SerializedName("event_image_width")
  @DbField
  protected int eventImageWidth;
  @SerializedName("event_image_height")
  @DbField
  protected int eventImageHeight;
  @SerializedName("event_is_ss")
  @DbField
  protected int eventIsSS;
  @SerializedName("event_days")
  @DbField
  protected String eventDays;
  /**
   * Overwritten by generateFields, first from startDate and startTime when they parse, then by
   * eventStartDateCalculatedEpoch for Classes events.
   */
  @SerializedName("timestamp_start")
  @DbField
  @DbIndex
  protected long timestampStart;
  @SerializedName("timestamp_end")
  @DbField
  protected long timestampEnd;
  @SerializedName("event_out_of_dates_notify")
  @DbField
  protected int eventOutOfDatesNotify;

  /**
   * The nested country, state and city come from JSON only; generateFields dereferences city and
   * country, so both must be non-null when it runs.
   */
  @SerializedName("country")
  protected CountryModel country;
  @SerializedName("state")
  protected StateModel state;
  @SerializedName("city")
  protected CityModel city;


  /**
   * Derives the location text and timestamps; for example city "Lyon" and country "France" give
   * "Lyon, France". Each timestamp keeps its earlier value when DateService cannot parse its date
   * and time pair. For Classes events the parsed start is then replaced by the calculated epoch,
   * so that override has to stay last.
   */
  public void generateFields() {
    locationName = getCity().getName() + ", " + getCountry().getName();

    DateService dateService = new DateService();
    Date internalStartDate = dateService.fromString(startDate, startTime);
    // A null parse leaves timestampStart unchanged, which is zero unless JSON supplied a value.
    if (internalStartDate != null) {
      timestampStart = dateService.toTimestamp(internalStartDate);
    }

    Date internalEndDate = dateService.fromString(endDate, endTime);
    if (internalEndDate != null) {
      timestampEnd = dateService.toTimestamp(internalEndDate);
    }

    // Recurring classes use the calculated next occurrence as their start
    if(EventType.fromString(eventType) == EventType.Classes) {
      timestampStart = eventStartDateCalculatedEpoch;
    }

  }

  public long getTimestampStart() {
    return timestampStart;
  }

  public long getTimestampEnd() {
    return timestampEnd;
  }

  public CityModel getCity() {
    return this.city;
  }

  public CountryModel getCountry() {
    return this.country;
  }

  public StateModel getState() {
    return this.state;
  }

  public String getLocationName(){
    return locationName;
  }

  public long getEventId() {
    return this.eventId;
  }

  public String getName() {
    return this.name;
  }

  public int getLevelId() {
    return this.levelId;
  }

  public int getInstructorId() {
    return this.instructorId;
  }

  public int getCoInstructorId() {
    return this.coInstructorId;
  }

  public String getLocationString() {
    return this.locationString;
  }

  /**
   * The contact and notes getters map null to an empty string; the other string getters can return
   * null.
   */
  public String getContactName() {
    return this.contactName == null ? "" : this.contactName;
  }

  public String getContactPhone() {
    return this.contactPhone == null ? "" : this.contactPhone;
  }

  public String getContactEmail() {
    return this.contactEmail == null ? "" : this.contactEmail;
  }

  public String getNotes() {
    return this.notes == null ? "" : this.notes;
  }

  public String getEventDescription() {
    return this.eventDescription;
  }

  public String getLevelName() {
    return this.levelName;
  }

  public String getInstructorName() {
    return this.instructorName;
  }

  public String getCoInstructorName() {
    return this.coInstructorName;
  }

  public String getImageURLString() {
    return this.imageURLString;
  }

  public String getStartTime() {
    return this.startTime;
  }

  public String getEndTime() {
    return this.endTime;
  }

  public String getEventLatitude() {
    return this.eventLatitude;
  }

  public String getEventLongitude() {
    return this.eventLongitude;
  }

  public String getStartDate() {
    return startDate;
  }

  public String getStartDateCalculated() {
    return startDateCalculated;
  }

  public String getEndDate() {
    return this.endDate;
  }

  public String getEventType() {
    return this.eventType;
  }

  /**
   * Parses the stored code on each call rather than caching an enum value.
   */
  public EventType getEventTypeEnum() {
    return EventType.fromString(this.eventType);
  }

  public int getFrequencyId() {
    return frequencyId;
  }

  public String getEventDaysDescription() { return this.eventDaysDescription; }

  public int getEventDaysId() {
    return eventDaysId;
  }

  public double getEventCost() {
    return eventCost;
  }

  public String getMerchantId() { return merchantId; }

  public String getEventURL() {
    return eventURL;
  }

  public String getEventTypeName(Context context) {
    return EventType.fromString(this.eventType).typeToString(context);
  }

  /**
   * Joins the calculated start date and the start time with ", " only when a time is present: date
   * D with time "19:00" gives "D, 19:00", while a null or empty time gives just "D".
   */
  public String getEventDate() {
    String timeString = getStartTime();
    String separator = "";
    if (timeString != null && timeString.length() > 0) {
      separator = ", ";
    }
    return getStartDateCalculated() + separator + (timeString != null ? timeString : "");
  }

  /**
   * A missing or empty policy falls back to a localized placeholder; the no-argument overload
   * further down returns the raw value.
   */
  public String getEventRegistrationPolicy(Context context) {
    return eventRegistrationPolicy == null || eventRegistrationPolicy.length() == 0 ? context.getString(R.string.event_no_registration_policy) : eventRegistrationPolicy;
  }

  public String getEventRefundPolicy(Context context) {
    return eventRefundPolicy == null || eventRefundPolicy.length() == 0 ? context.getString(R.string.event_no_refund_policy) : eventRefundPolicy;
  }

  public long getEventStartDateCalculatedEpoch() {
    return eventStartDateCalculatedEpoch;
  }

  public boolean isEarlyBird() {
    return eventIsEarlyBird;
  }

  public String getEventRegistrationPolicy() {
    return eventRegistrationPolicy;
  }

  public String getEventRefundPolicy() {
    return eventRefundPolicy;
  }

  public String getInstructorCurrency() {
    return instructorCurrency;
  }

  public String getEventEarlyBirdEndDate() {
    return eventEarlyBirdEndDate;
  }

  public double getEventEarlyBirdCost() {
    return eventEarlyBirdCost;
  }

  public double getEventCostOriginal() {
    return eventCostOriginal;
  }

  public int getEventImageWidth() {
    return eventImageWidth;
  }

  public int getEventImageHeight() {
    return eventImageHeight;
  }

  public int getEventIsSS() {
    return eventIsSS;
  }

  public int getEventOutOfDatesNotify() {
    return eventOutOfDatesNotify;
  }

  public String getEventDays() {
    return eventDays;
  }

  /**
   * Satisfies BaseModel with the event id, so all occurrences of a recurring event share one id;
   * getDatedEventId tells them apart.
   */
  @Override
  public long getId() {
    return this.getEventId();
  }

  /**
   * Requires a non-empty merchant id and a regular cost above zero; for example a cost of 0 with a
   * merchant id is not registrable.
   */
  public boolean isRegistrable() {
    return this.merchantId != null && !this.merchantId.isEmpty() && this.eventCost > 0;
  }

  /**
   * Builds "[calculated date][ early bird] register symbol amount", where the date and early-bird
   * part appear only for Classes events. Example: a Classes event with early bird on, currency USD
   * and early bird cost 12.5 yields the date, the early-bird label, the register label, then the
   * symbol and "12.50".
   */
  public String getRegisterString(Context context) {

    String registerString = "";

    if (getEventTypeEnum() == EventType.Classes) {
      registerString += getStartDateCalculated();
      if (isEarlyBird()) {
        registerString += " " + context.getString(R.string.early_bird);
      }
      registerString += " ";
    }

    registerString += context.getString(R.string.register) + " ";

    // getSymbol below renders the symbol for the default locale, so the same code can print
    // differently on different devices.
    Currency currency = Currency.getInstance(getInstructorCurrency());

    registerString += currency.getSymbol();

    if (isEarlyBird()) {
      // "#.00" always prints two decimals but no leading zero below one: 12.5 becomes "12.50" and
      // 0.5 becomes ".50".
      registerString += new DecimalFormat("#.00").format(getEventEarlyBirdCost());
    } else {
      registerString += new DecimalFormat("#.00").format(getEventCost());
    }

    return registerString;
  }

  /**
   * Builds a per-occurrence key from the id and the calculated date, e.g. event 42 on date D
   * hashes "42-D". The value is a String.hashCode int widened to long, so it can be negative and
   * two different keys can produce the same number.
   */
  public long getDatedEventId() {
    String uniqueString = String.valueOf(eventId) + "-" + getStartDateCalculated();
    return uniqueString.hashCode();
  }

  /**
   * Only a start strictly later than now counts as future, so a start equal to the current
   * timestamp does not; timestampStart must already have been set by generateFields or JSON, and
   * both sides come from DateService.
   */
  public boolean isFutureEvent() {
    DateService dateService = new DateService();
    long currentTimeStamp = dateService.getCurrentTimestamp();
    return getTimestampStart() > currentTimeStamp;

  }
}
