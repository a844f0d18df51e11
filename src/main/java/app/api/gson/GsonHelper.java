/*
 * Converts the app's domain values to and from JSON text by building Gson instances with custom
 * type adapters. createGson attaches only writers: enum-like types become their integer key or id,
 * dates become zone-less UTC ISO text, bitmaps become Base64 PNG strings and carts become a string
 * holding the cart's own JSON. createPlainGson attaches the matching readers, which turn those
 * same forms back into objects. JSON written with createGson is therefore meant to be read with
 * createPlainGson, and toJsonMap and fromJsonMap follow that same split for string maps. Each call
 * builds a fresh Gson, so no adapter state is shared between calls.
 */
package app.api.gson;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.pos.library.webservices.enums.AvsType;
import com.selbetia.pos.library.webservices.enums.BrandSupportType;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.enums.ConnectionType;
import com.selbetia.pos.library.webservices.enums.CreditCardProviderType;
import com.selbetia.pos.library.webservices.enums.CustomFieldDataType;
import com.selbetia.pos.library.webservices.enums.CustomFieldInputType;
import com.selbetia.pos.library.webservices.enums.CustomFieldType;
import com.selbetia.pos.library.webservices.enums.CustomTenderFieldType;
import com.selbetia.pos.library.webservices.enums.CustomTenderInputType;
import com.selbetia.pos.library.webservices.enums.DayOfMonthType;
import com.selbetia.pos.library.webservices.enums.DayOfWeekType;
import com.selbetia.pos.library.webservices.enums.DeviceType;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.FairStatusType;
import com.selbetia.pos.library.webservices.enums.FairType;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.GatewayGiftCardCapabilities;
import com.selbetia.pos.library.webservices.enums.GiftCardMetaDataType;
import com.selbetia.pos.library.webservices.enums.GiftCardProviderType;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.pos.library.webservices.enums.HardwareType;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.enums.LoyaltyLookUpType;
import com.selbetia.pos.library.webservices.enums.LoyaltyProgramType;
import com.selbetia.pos.library.webservices.enums.LoyaltyProviderType;
import com.selbetia.pos.library.webservices.enums.MessageType;
import com.selbetia.pos.library.webservices.enums.ModifierPrintType;
import com.selbetia.pos.library.webservices.enums.MonthlyIntervalType;
import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.PINType;
import com.selbetia.pos.library.webservices.enums.PayPeriodType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.pos.library.webservices.enums.ProviderType;
import com.selbetia.pos.library.webservices.enums.ReceiptOption;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.RegisterImageType;
import com.selbetia.pos.library.webservices.enums.RequestType;
import com.selbetia.pos.library.webservices.enums.ScheduleType;
import com.selbetia.pos.library.webservices.enums.ShiftStatusType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.SupportedHardware;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.enums.TaxApplicationType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TimeZoneType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.enums.TransferType;
import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;
import com.selbetia.pos.library.webservices.enums.ValidationType;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

/**
 * Holds only static factories and stateless nested adapter classes. Nothing is cached, so every
 * caller that needs a Gson pays for building one and registering every adapter again.
 */
public class GsonHelper {

    /**
     * Builds the writer-side Gson. Registering a JsonSerializer alone leaves reading of that type
     * to Gson's default handling, so this instance is not the counterpart for parsing;
     * createPlainGson is. When useExclusionStrategy is true, fields whose names appear in
     * ErrorFieldExclusionStrategy are dropped from every class, not only from error objects. Gson
     * writes JSON null itself for null values and does not pass them to these serializers.
     */
    public static Gson createGson(boolean useExclusionStrategy) {
        // A fresh builder per call keeps the writers registered here out of the Gson built by
        // createPlainGson, and the readers there out of this one.
        GsonBuilder builder = new GsonBuilder();

        // Serializers
        builder.registerTypeAdapter(HttpStatusCode.class, new HttpStatusCodeSerializer());
        // Dates are written as UTC ISO text with the trailing Z removed. DateDeserializer in
        // createPlainGson reads that zone-less form back as UTC, so the two must be changed
        // together or the instant will shift on a round trip.
        builder.registerTypeAdapter(Date.class, new DateSerializer());
        // A Cart is not expanded into nested JSON fields here; CartSerializer embeds the text from
        // Cart.toJson as one string value, which is why CartDeserializer expects a string and not
        // an object.
        builder.registerTypeAdapter(Cart.class, new CartSerializer());
        // Bitmaps travel as a Base64 string of PNG bytes, so the JSON stays plain text but the
        // image data grows by about a third over its compressed size.
        builder.registerTypeAdapter(Bitmap.class, new BitmapSerializer());
        // CardDataSourceType is written from its id field rather than a key field; its
        // deserializer uses fromId, so the same number goes out and comes back in.
        builder.registerTypeAdapter(CardDataSourceType.class, new CardDataSourceTypeSerializer());
        builder.registerTypeAdapter(CategoryType.class, new CategoryTypeSerializer());
        builder.registerTypeAdapter(ExceptionCode.class, new ExceptionCodeSerializer());
        builder.registerTypeAdapter(PaymentType.class, new PaymentTypeSerializer());
        builder.registerTypeAdapter(PaymentCardType.class, new PaymentCardTypeSerializer());
        builder.registerTypeAdapter(ReceiptType.class, new ReceiptTypeSerializer());
        builder.registerTypeAdapter(ReceiptOption.class, new ReceiptOptionSerializer());
        builder.registerTypeAdapter(PINType.class, new PINTypeSerializer());
        builder.registerTypeAdapter(TenderMethod.class, new TenderMethodSerializer());
        builder.registerTypeAdapter(TransactionSourceType.class, new TransactionSourceTypeSerializer());
        builder.registerTypeAdapter(TransactionStatusType.class, new TransactionStatusTypeSerializer());
        builder.registerTypeAdapter(TransactionType.class, new TransactionTypeSerializer());
        builder.registerTypeAdapter(RequestType.class, new RequestTypeSerializer());
        builder.registerTypeAdapter(TaxApplicationType.class, new TaxApplicationTypeSerializer());
        builder.registerTypeAdapter(CreditCardProviderType.class, new CreditCardProviderTypeSerializer());
        builder.registerTypeAdapter(GiftCardProviderType.class, new GiftCardProviderTypeSerializer());
        builder.registerTypeAdapter(LoyaltyProviderType.class, new LoyaltyProviderTypeSerializer());
        builder.registerTypeAdapter(ProviderType.class, new ProviderTypeSerializer());
        builder.registerTypeAdapter(TenderCreditStatusType.class, new TenderCreditStatusTypeSerializer());
        builder.registerTypeAdapter(TenderStatusType.class, new TenderStatusTypeSerializer());
        builder.registerTypeAdapter(TenderType.class, new TenderTypeSerializer());
        // SwiperType, like ConnectionType, HardwareType and SupportedHardware below and
        // CardDataSourceType above, uses id; all the other enum-like registrations here use key.
        builder.registerTypeAdapter(SwiperType.class, new SwiperTypeSerializer());
        builder.registerTypeAdapter(DeviceType.class, new DeviceTypeSerializer());
        builder.registerTypeAdapter(TenderProgramType.class, new TenderProgramTypeSerializer());
        builder.registerTypeAdapter(TenderProgramValueType.class, new TenderProgramValueTypeSerializer());
        builder.registerTypeAdapter(LoyaltyProgramType.class, new LoyaltyProgramTypeSerializer());
        builder.registerTypeAdapter(GiftCardMetaDataType.class, new GiftCardMetaDataTypeSerializer());
        builder.registerTypeAdapter(TransferType.class, new TransferTypeSerializer());
        builder.registerTypeAdapter(AvsType.class, new AvsTypeSerializer());
        builder.registerTypeAdapter(GlyphType.class, new GlyphTypeSerializer());
        builder.registerTypeAdapter(TipMethod.class, new TipMethodSerializer());
        builder.registerTypeAdapter(SignatureMethod.class, new SignatureMethodSerializer());
        builder.registerTypeAdapter(AccountType.class, new AccountTypeSerializer());
        builder.registerTypeAdapter(TimeZoneType.class, new TimeZoneTypeSerializer());
        builder.registerTypeAdapter(DiscountType.class, new DiscountTypeSerializer());
        builder.registerTypeAdapter(DiscountLevelType.class, new DiscountLevelTypeSerializer());
        builder.registerTypeAdapter(ModifierPrintType.class, new ModifierPrintTypeSerializer());
        builder.registerTypeAdapter(SupportedHardware.class, new SupportedHardwareSerializer());
        builder.registerTypeAdapter(HardwareType.class, new HardwareTypeSerializer());
        builder.registerTypeAdapter(ConnectionType.class, new ConnectionTypeSerializer());
        builder.registerTypeAdapter(DayOfWeekType.class, new DayOfWeekTypeSerializer());
        builder.registerTypeAdapter(DayOfMonthType.class, new DayOfMonthTypeSerializer());
        builder.registerTypeAdapter(PayPeriodType.class, new PayPeriodTypeSerializer());
        builder.registerTypeAdapter(ShiftStatusType.class, new ShiftStatusTypeSerializer());
        builder.registerTypeAdapter(MessageType.class, new MessageTypeSerializer());
        builder.registerTypeAdapter(ValidationType.class, new ValidationTypeSerializer());
        builder.registerTypeAdapter(NoteType.class, new NoteTypeSerializer());
        builder.registerTypeAdapter(BrandSupportType.class, new BrandSupportTypeSerializer());
        builder.registerTypeAdapter(FairType.class, new FairTypeSerializer());
        builder.registerTypeAdapter(FairStatusType.class, new FairStatusTypeSerializer());
        builder.registerTypeAdapter(CustomTenderFieldType.class, new CustomTenderFieldTypeSerializer());
        builder.registerTypeAdapter(CustomTenderInputType.class, new CustomTenderInputTypeSerializer());
        builder.registerTypeAdapter(MonthlyIntervalType.class, new MonthlyIntervalTypeSerializer());
        builder.registerTypeAdapter(ScheduleType.class, new ScheduleTypeSerializer());
        builder.registerTypeAdapter(DiscountMode.class, new DiscountModeSerializer());
        builder.registerTypeAdapter(NotificationType.class, new NotificationTypeSerializer());
        builder.registerTypeAdapter(DiscountMethodType.class, new DiscountMethodTypeSerializer());
        builder.registerTypeAdapter(UnitOfMeasurementType.class, new UnitOfMeasurementTypeSerializer());
        builder.registerTypeAdapter(LoyaltyLookUpType.class, new LoyaltyLookUpTypeSerializer());
        builder.registerTypeAdapter(GatewayGiftCardCapabilities.class, new GatewayGiftCardCapabilitiesSerializer());
        builder.registerTypeAdapter(FeeStatusType.class, new FeeStatusTypeSerializer());
        builder.registerTypeAdapter(RegisterImageType.class, new RegisterImageTypeSerializer());
        builder.registerTypeAdapter(CustomFieldDataType.class, new CustomFieldDataTypeSerializer());
        builder.registerTypeAdapter(CustomFieldInputType.class, new CustomFieldInputTypeSerializer());
        builder.registerTypeAdapter(CustomFieldType.class, new CustomFieldTypeSerializer());

        // Exclusion is opt-in. Without it, the message and exception fields listed in
        // ErrorFieldExclusionStrategy are written like any other field.
        if (useExclusionStrategy) {
            // Gson applies exclusion strategies set this way to both serialization and
            // deserialization, so a Gson built with true also ignores those fields if it is used
            // to parse.
            builder.setExclusionStrategies(new ErrorFieldExclusionStrategy());
        }

        builder.disableHtmlEscaping();
        // create takes a snapshot of the builder's configuration; the returned Gson does not
        // depend on the local builder, which is then discarded.
        return builder.create();
    }

    /**
     * Builds the reader-side Gson: every registration here is a JsonDeserializer, so writing
     * through this instance gives Gson's default output for these types rather than the key, id,
     * Base64 or ISO forms. It has no exclusion strategy and keeps default HTML escaping. For a
     * JSON null value Gson returns null itself without calling these deserializers.
     */
    public static Gson createPlainGson() {
        GsonBuilder builder = new GsonBuilder();

        // Deserializers
        builder.registerTypeAdapter(HttpStatusCode.class, new HttpStatusCodeDeserializer());
        // DateDeserializer catches its own parse failures and returns null, so a malformed date
        // leaves the field null instead of failing the whole parse.
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        // Expects the cart as the JSON string produced by CartSerializer; a cart sent as a nested
        // JSON object cannot be unwrapped by getAsString, and the parse throws.
        builder.registerTypeAdapter(Cart.class, new CartDeserializer());
        // Decodes the Base64 PNG text from BitmapSerializer; the field can end up null when the
        // bytes are not an image BitmapFactory can decode.
        builder.registerTypeAdapter(Bitmap.class, new BitmapDeserializer());
        builder.registerTypeAdapter(CardDataSourceType.class, new CardDataSourceTypeDeserializer());
        builder.registerTypeAdapter(CategoryType.class, new CategoryTypeDeserializer());
        builder.registerTypeAdapter(ExceptionCode.class, new ExceptionCodeDeserializer());
        builder.registerTypeAdapter(PaymentType.class, new PaymentTypeDeserializer());
        builder.registerTypeAdapter(PaymentCardType.class, new PaymentCardTypeDeserializer());
        builder.registerTypeAdapter(ReceiptType.class, new ReceiptTypeDeserializer());
        builder.registerTypeAdapter(ReceiptOption.class, new ReceiptOptionDeserializer());
        builder.registerTypeAdapter(PINType.class, new PINTypeDeserializer());
        builder.registerTypeAdapter(TenderMethod.class, new TenderMethodDeserializer());
        builder.registerTypeAdapter(TransactionSourceType.class, new TransactionSourceTypeDeserializer());
        builder.registerTypeAdapter(TransactionStatusType.class, new TransactionStatusTypeDeserializer());
        builder.registerTypeAdapter(TransactionType.class, new TransactionTypeDeserializer());
        builder.registerTypeAdapter(RequestType.class, new RequestTypeDeserializer());
        builder.registerTypeAdapter(TaxApplicationType.class, new TaxApplicationTypeDeserializer());
        builder.registerTypeAdapter(CreditCardProviderType.class, new CreditCardProviderTypeDeserializer());
        builder.registerTypeAdapter(GiftCardProviderType.class, new GiftCardProviderTypeDeserializer());
        builder.registerTypeAdapter(LoyaltyProviderType.class, new LoyaltyProviderTypeDeserializer());
        builder.registerTypeAdapter(ProviderType.class, new ProviderTypeDeserializer());
        builder.registerTypeAdapter(TenderCreditStatusType.class, new TenderCreditStatusTypeDeserializer());
        builder.registerTypeAdapter(TenderStatusType.class, new TenderStatusTypeDeserializer());
        builder.registerTypeAdapter(TenderType.class, new TenderTypeDeserializer());
        // Permission has a reader here but no writer in createGson, so it is read from an integer
        // key while any output of it uses Gson's default form.
        builder.registerTypeAdapter(Permission.class, new PermissionDeserializer());
        builder.registerTypeAdapter(SwiperType.class, new SwiperTypeDeserializer());
        builder.registerTypeAdapter(DeviceType.class, new DeviceTypeDeserializer());
        builder.registerTypeAdapter(TenderProgramType.class, new TenderProgramTypeDeserializer());
        builder.registerTypeAdapter(TenderProgramValueType.class, new TenderProgramValueTypeDeserializer());
        builder.registerTypeAdapter(LoyaltyProgramType.class, new LoyaltyProgramTypeDeserializer());
        builder.registerTypeAdapter(GiftCardMetaDataType.class, new GiftCardMetaDataTypeDeserializer());
        builder.registerTypeAdapter(TransferType.class, new TransferTypeDeserializer());
        builder.registerTypeAdapter(AvsType.class, new AvsTypeDeserializer());
        builder.registerTypeAdapter(GlyphType.class, new GlyphTypeDeserializer());
        builder.registerTypeAdapter(TipMethod.class, new TipMethodDeserializer());
        builder.registerTypeAdapter(SignatureMethod.class, new SignatureMethodDeserializer());
        builder.registerTypeAdapter(AccountType.class, new AccountTypeDeserializer());
        builder.registerTypeAdapter(TimeZoneType.class, new TimeZoneTypeDeserializer());
        builder.registerTypeAdapter(DiscountType.class, new DiscountTypeDeserializer());
        builder.registerTypeAdapter(DiscountLevelType.class, new DiscountLevelTypeDeserializer());
        builder.registerTypeAdapter(ModifierPrintType.class, new ModifierPrintTypeDeserializer());
        builder.registerTypeAdapter(SupportedHardware.class, new SupportedHardwareDeserializer());
        builder.registerTypeAdapter(HardwareType.class, new HardwareTypeDeserializer());
        builder.registerTypeAdapter(ConnectionType.class, new ConnectionTypeDeserializer());
        builder.registerTypeAdapter(DayOfWeekType.class, new DayOfWeekTypeDeserializer());
        builder.registerTypeAdapter(DayOfMonthType.class, new DayOfMonthTypeDeserializer());
        builder.registerTypeAdapter(PayPeriodType.class, new PayPeriodTypeDeserializer());
        builder.registerTypeAdapter(ShiftStatusType.class, new ShiftStatusTypeDeserializer());
        builder.registerTypeAdapter(MessageType.class, new MessageTypeDeserializer());
        builder.registerTypeAdapter(ValidationType.class, new ValidationTypeDeserializer());
        builder.registerTypeAdapter(NoteType.class, new NoteTypeDeserializer());
        builder.registerTypeAdapter(BrandSupportType.class, new BrandSupportTypeDeserializer());
        builder.registerTypeAdapter(FairType.class, new FairTypeDeserializer());
        builder.registerTypeAdapter(FairStatusType.class, new FairStatusTypeDeserializer());
        builder.registerTypeAdapter(CustomTenderFieldType.class, new CustomTenderFieldTypeDeserializer());
        builder.registerTypeAdapter(CustomTenderInputType.class, new CustomTenderInputTypeDeserializer());
        builder.registerTypeAdapter(MonthlyIntervalType.class, new MonthlyIntervalTypeDeserializer());
        builder.registerTypeAdapter(ScheduleType.class, new ScheduleTypeDeserializer());
        builder.registerTypeAdapter(DiscountMode.class, new DiscountModeDeserializer());
        builder.registerTypeAdapter(NotificationType.class, new NotificationTypeDeserializer());
        builder.registerTypeAdapter(DiscountMethodType.class, new DiscountMethodTypeDeserializer());
        builder.registerTypeAdapter(UnitOfMeasurementType.class, new UnitOfMeasurementTypeDeserializer());
        builder.registerTypeAdapter(LoyaltyLookUpType.class, new LoyaltyLookUpTypeDeserializer());
        builder.registerTypeAdapter(GatewayGiftCardCapabilities.class, new GatewayGiftCardCapabilitiesDeserializer());
        builder.registerTypeAdapter(FeeStatusType.class, new FeeStatusTypeDeserializer());
        builder.registerTypeAdapter(RegisterImageType.class, new RegisterImageTypeDeserializer());
        builder.registerTypeAdapter(CustomFieldDataType.class, new CustomFieldDataTypeDeserializer());
        builder.registerTypeAdapter(CustomFieldInputType.class, new CustomFieldInputTypeDeserializer());
        builder.registerTypeAdapter(CustomFieldType.class, new CustomFieldTypeDeserializer());

        // No disableHtmlEscaping call here; that setting only affects output, and the output of
        // these types is not customised by this instance.
        return builder.create();
    }

    /**
     * Serializes a string map to a JSON object, with entries in the map's own iteration order. A
     * null map yields null rather than the text null. Example: a map holding key "a" with value
     * "x<y" becomes {"a":"x<y"}, keeping < literal because createGson disables HTML escaping. The
     * exclusion strategy requested with true matches field names only, and map entries are not
     * fields, so no entry is dropped.
     */
    public static String toJsonMap(Map<String, String> map) {
        // Stays null when map is null, so callers must treat a null return as no map at all rather
        // than an empty one.
        String jsonString = null;
        if (map != null) {
            // A complete Gson with all adapters is built on each call, so calling this in a loop
            // repeats that work every time.
            Gson gson = GsonHelper.createGson(true);
            jsonString = gson.toJson(map);
        }

        return jsonString;
    }

    /**
     * Parses JSON object text into a string map using the reader-side Gson. Null and empty input
     * both return null without parsing, the text {} gives an empty map, and the literal text null
     * also yields null from Gson. Malformed text makes Gson throw JsonSyntaxException, which is
     * not caught here and reaches the caller.
     */
    public static Map<String, String> fromJsonMap(String serializedData) {
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(serializedData)) {
            // Passing a Type object rather than a Class lets Gson see generic parameters that
            // Map.class would lose to erasure.
            Type type = new StringMapTypeToken().getType();
            // Uses the reader-side Gson so text written by toJsonMap is parsed with the matching
            // configuration.
            Gson gson = GsonHelper.createPlainGson();
            map = gson.fromJson(serializedData, type);
        }

        return map;
    }

    /**
     * Reads a CustomFieldType from a JSON number through fromKey. A quoted number such as "2" also
     * works, because getAsInt parses string primitives, while a non-numeric string throws
     * NumberFormatException out of the parse.
     */
    private static class CustomFieldTypeDeserializer implements JsonDeserializer<CustomFieldType> {
        @Override
        public CustomFieldType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return CustomFieldType.fromKey(json.getAsInt());
        }
    }

    /**
     * Writes the constant's key field as a JSON primitive, the form CustomFieldTypeDeserializer
     * reads back; changing either side alone breaks round-tripping.
     */
    private static class CustomFieldTypeSerializer implements JsonSerializer<CustomFieldType> {
        @Override
        public JsonElement serialize(CustomFieldType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * A JSON object, or an array with more than one element, makes getAsInt throw, so
     * CustomFieldInputType must arrive as a single primitive value.
     */
    private static class CustomFieldInputTypeDeserializer implements JsonDeserializer<CustomFieldInputType> {
        @Override
        public CustomFieldInputType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return CustomFieldInputType.fromKey(json.getAsInt());
        }
    }

    /**
     * Gson does not call this with null; a null CustomFieldInputType is written as JSON null by
     * Gson before reaching here.
     */
    private static class CustomFieldInputTypeSerializer implements JsonSerializer<CustomFieldInputType> {
        @Override
        public JsonElement serialize(CustomFieldInputType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * Whatever fromKey returns for an unrecognised key is handed straight back to Gson, because no
     * check is made here.
     */
    private static class CustomFieldDataTypeDeserializer implements JsonDeserializer<CustomFieldDataType> {
        @Override
        public CustomFieldDataType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return CustomFieldDataType.fromKey(json.getAsInt());
        }
    }

    /**
     * The declared type and context arguments are ignored; only the constant's key decides the
     * output.
     */
    private static class CustomFieldDataTypeSerializer implements JsonSerializer<CustomFieldDataType> {
        @Override
        public JsonElement serialize(CustomFieldDataType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * Only the numeric value is consulted; typeOfT and context go unused, so generic or subclass
     * information cannot change the result.
     */
    private static class RegisterImageTypeDeserializer implements JsonDeserializer<RegisterImageType> {
        @Override
        public RegisterImageType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return RegisterImageType.fromKey(json.getAsInt());
        }
    }

    /**
     * Output is the key, not the constant name, so renaming a RegisterImageType constant leaves
     * the JSON unchanged, while changing its key changes it.
     */
    private static class RegisterImageTypeSerializer implements JsonSerializer<RegisterImageType> {
        @Override
        public JsonElement serialize(RegisterImageType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * Reads values written by FeeStatusTypeSerializer below; the two are registered in different
     * Gson instances, createPlainGson and createGson respectively.
     */
    private static class FeeStatusTypeDeserializer implements JsonDeserializer<FeeStatusType> {
        @Override
        public FeeStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return FeeStatusType.fromKey(json.getAsInt());
        }
    }

    /**
     * Shares the key field with the deserializer above, which is what lets a FeeStatusType written
     * here be read back to the same constant.
     */
    private static class FeeStatusTypeSerializer implements JsonSerializer<FeeStatusType> {
        @Override
        public JsonElement serialize(FeeStatusType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * The incoming value must be one integer; any mapping from that number to a
     * GatewayGiftCardCapabilities constant lives entirely in fromKey.
     */
    private static class GatewayGiftCardCapabilitiesDeserializer implements JsonDeserializer<GatewayGiftCardCapabilities> {
        @Override
        public GatewayGiftCardCapabilities deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return GatewayGiftCardCapabilities.fromKey(json.getAsInt());
        }
    }

    /**
     * Like every enum-like serializer in this class, it builds the element directly and does not
     * recurse through the context.
     */
    private static class GatewayGiftCardCapabilitiesSerializer implements JsonSerializer<GatewayGiftCardCapabilities> {
        @Override
        public JsonElement serialize(GatewayGiftCardCapabilities value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * getAsInt on a JSON boolean throws, so a LoyaltyLookUpType sent as true or false fails the
     * parse rather than mapping to a constant.
     */
    private static class LoyaltyLookUpTypeDeserializer implements JsonDeserializer<LoyaltyLookUpType> {
        @Override
        public LoyaltyLookUpType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return LoyaltyLookUpType.fromKey(json.getAsInt());
        }
    }

    private static class LoyaltyLookUpTypeSerializer implements JsonSerializer<LoyaltyLookUpType> {
        @Override
        public JsonElement serialize(LoyaltyLookUpType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * Keys for UnitOfMeasurementType travel as integers in both directions, so the JSON has no
     * text name for the unit.
     */
    private static class UnitOfMeasurementTypeDeserializer implements JsonDeserializer<UnitOfMeasurementType> {
        @Override
        public UnitOfMeasurementType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return UnitOfMeasurementType.fromKey(json.getAsInt());
        }
    }

    private static class UnitOfMeasurementTypeSerializer implements JsonSerializer<UnitOfMeasurementType> {
        @Override
        public JsonElement serialize(UnitOfMeasurementType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * Follows the same key-based lookup as the discount types further down, DiscountType and
     * DiscountLevelType, and DiscountMode just below.
     */
    private static class DiscountMethodTypeDeserializer implements JsonDeserializer<DiscountMethodType> {
        @Override
        public DiscountMethodType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return DiscountMethodType.fromKey(json.getAsInt());
        }
    }

    private static class DiscountMethodTypeSerializer implements JsonSerializer<DiscountMethodType> {
        @Override
        public JsonElement serialize(DiscountMethodType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * NotificationType is decoded on the reader side only through createPlainGson; the Gson from
     * createGson would not use this method.
     */
    private static class NotificationTypeDeserializer implements JsonDeserializer<NotificationType> {
        @Override
        public NotificationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return NotificationType.fromKey(json.getAsInt());
        }
    }

    private static class NotificationTypeSerializer implements JsonSerializer<NotificationType> {
        @Override
        public JsonElement serialize(NotificationType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * Registered for DiscountMode exactly; Gson picks this adapter only when the declared type is
     * that class.
     */
    private static class DiscountModeDeserializer implements JsonDeserializer<DiscountMode> {
        @Override
        public DiscountMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return DiscountMode.fromKey(json.getAsInt());
        }
    }

    private static class DiscountModeSerializer implements JsonSerializer<DiscountMode> {
        @Override
        public JsonElement serialize(DiscountMode value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * ScheduleType values are read as integers; the context argument is unused, so nested types
     * are not involved in the lookup.
     */
    private static class ScheduleTypeDeserializer implements JsonDeserializer<ScheduleType> {
        @Override
        public ScheduleType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return ScheduleType.fromKey(json.getAsInt());
        }
    }

    private static class ScheduleTypeSerializer implements JsonSerializer<ScheduleType> {
        @Override
        public JsonElement serialize(ScheduleType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * MonthlyIntervalType keys outside int range in the JSON cannot be represented by getAsInt, so
     * they never reach fromKey as their written value.
     */
    private static class MonthlyIntervalTypeDeserializer implements JsonDeserializer<MonthlyIntervalType> {
        @Override
        public MonthlyIntervalType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return MonthlyIntervalType.fromKey(json.getAsInt());
        }
    }

    private static class MonthlyIntervalTypeSerializer implements JsonSerializer<MonthlyIntervalType> {
        @Override
        public JsonElement serialize(MonthlyIntervalType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * CustomTenderInputType and CustomTenderFieldType below are paired the same way: key out, key
     * back in through fromKey.
     */
    private static class CustomTenderInputTypeDeserializer implements JsonDeserializer<CustomTenderInputType> {
        @Override
        public CustomTenderInputType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return CustomTenderInputType.fromKey(json.getAsInt());
        }
    }

    private static class CustomTenderInputTypeSerializer implements JsonSerializer<CustomTenderInputType> {
        @Override
        public JsonElement serialize(CustomTenderInputType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class CustomTenderFieldTypeDeserializer implements JsonDeserializer<CustomTenderFieldType> {
        @Override
        public CustomTenderFieldType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return CustomTenderFieldType.fromKey(json.getAsInt());
        }
    }

    private static class CustomTenderFieldTypeSerializer implements JsonSerializer<CustomTenderFieldType> {
        @Override
        public JsonElement serialize(CustomTenderFieldType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * FairStatusType and FairType just below follow the same key-based scheme; nothing links their
     * values to each other here.
     */
    private static class FairStatusTypeDeserializer implements JsonDeserializer<FairStatusType> {
        @Override
        public FairStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return FairStatusType.fromKey(json.getAsInt());
        }
    }

    private static class FairStatusTypeSerializer implements JsonSerializer<FairStatusType> {
        @Override
        public JsonElement serialize(FairStatusType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class FairTypeDeserializer implements JsonDeserializer<FairType> {
        @Override
        public FairType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return FairType.fromKey(json.getAsInt());
        }
    }

    private static class FairTypeSerializer implements JsonSerializer<FairType> {
        @Override
        public JsonElement serialize(FairType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * A BrandSupportType sent as JSON null never reaches this method, so the field stays null
     * rather than passing through fromKey.
     */
    private static class BrandSupportTypeDeserializer implements JsonDeserializer<BrandSupportType> {
        @Override
        public BrandSupportType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return BrandSupportType.fromKey(json.getAsInt());
        }
    }

    private static class BrandSupportTypeSerializer implements JsonSerializer<BrandSupportType> {
        @Override
        public JsonElement serialize(BrandSupportType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * NoteType keys are the only information read; extra fields alongside them in an enclosing
     * object are handled by Gson, not here.
     */
    private static class NoteTypeDeserializer implements JsonDeserializer<NoteType> {
        @Override
        public NoteType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return NoteType.fromKey(json.getAsInt());
        }
    }

    private static class NoteTypeSerializer implements JsonSerializer<NoteType> {
        @Override
        public JsonElement serialize(NoteType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * ValidationType decoding throws JsonParseException subclasses or runtime exceptions from
     * getAsInt, and none of them are caught here.
     */
    private static class ValidationTypeDeserializer implements JsonDeserializer<ValidationType> {
        @Override
        public ValidationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return ValidationType.fromKey(json.getAsInt());
        }
    }

    private static class ValidationTypeSerializer implements JsonSerializer<ValidationType> {
        @Override
        public JsonElement serialize(ValidationType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * The value read here is whatever number MessageTypeSerializer wrote as the key.
     */
    private static class MessageTypeDeserializer implements JsonDeserializer<MessageType> {
        @Override
        public MessageType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return MessageType.fromKey(json.getAsInt());
        }
    }

    private static class MessageTypeSerializer implements JsonSerializer<MessageType> {
        @Override
        public JsonElement serialize(MessageType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * ShiftStatusType uses key on both sides; compare ConnectionType below, which uses id.
     */
    private static class ShiftStatusTypeDeserializer implements JsonDeserializer<ShiftStatusType> {
        @Override
        public ShiftStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return ShiftStatusType.fromKey(json.getAsInt());
        }
    }

    private static class ShiftStatusTypeSerializer implements JsonSerializer<ShiftStatusType> {
        @Override
        public JsonElement serialize(ShiftStatusType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * PayPeriodType is decoded by integer key alone; the declared typeOfT is not checked against
     * PayPeriodType.
     */
    private static class PayPeriodTypeDeserializer implements JsonDeserializer<PayPeriodType> {
        @Override
        public PayPeriodType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return PayPeriodType.fromKey(json.getAsInt());
        }
    }

    private static class PayPeriodTypeSerializer implements JsonSerializer<PayPeriodType> {
        @Override
        public JsonElement serialize(PayPeriodType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * DayOfMonthType and DayOfWeekType below are both carried as their key numbers, not as
     * calendar values computed here.
     */
    private static class DayOfMonthTypeDeserializer implements JsonDeserializer<DayOfMonthType> {
        @Override
        public DayOfMonthType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return DayOfMonthType.fromKey(json.getAsInt());
        }
    }

    private static class DayOfMonthTypeSerializer implements JsonSerializer<DayOfMonthType> {
        @Override
        public JsonElement serialize(DayOfMonthType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class DayOfWeekTypeDeserializer implements JsonDeserializer<DayOfWeekType> {
        @Override
        public DayOfWeekType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return DayOfWeekType.fromKey(json.getAsInt());
        }
    }

    private static class DayOfWeekTypeSerializer implements JsonSerializer<DayOfWeekType> {
        @Override
        public JsonElement serialize(DayOfWeekType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * ConnectionType is one of the id-based types: it is read through fromId, matching the id
     * field written by ConnectionTypeSerializer.
     */
    private static class ConnectionTypeDeserializer implements JsonDeserializer<ConnectionType> {
        @Override
        public ConnectionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return ConnectionType.fromId(json.getAsInt());
        }
    }

    /**
     * Writes the id field, not a key field; the deserializer above must keep using fromId for
     * values to round-trip.
     */
    private static class ConnectionTypeSerializer implements JsonSerializer<ConnectionType> {
        @Override
        public JsonElement serialize(ConnectionType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.id);
        }
    }

    /**
     * HardwareType also uses id on both sides, the same scheme as ConnectionType above.
     */
    private static class HardwareTypeDeserializer implements JsonDeserializer<HardwareType> {
        @Override
        public HardwareType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return HardwareType.fromId(json.getAsInt());
        }
    }

    private static class HardwareTypeSerializer implements JsonSerializer<HardwareType> {
        @Override
        public JsonElement serialize(HardwareType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.id);
        }
    }

    /**
     * SupportedHardware is read through fromId, so the number on the wire is the id field rather
     * than a key.
     */
    private static class SupportedHardwareDeserializer implements JsonDeserializer<SupportedHardware> {
        @Override
        public SupportedHardware deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return SupportedHardware.fromId(json.getAsInt());
        }
    }

    private static class SupportedHardwareSerializer implements JsonSerializer<SupportedHardware> {
        @Override
        public JsonElement serialize(SupportedHardware value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.id);
        }
    }

    /**
     * ModifierPrintType returns to key-based lookup after the three id-based hardware and
     * connection types above.
     */
    private static class ModifierPrintTypeDeserializer implements JsonDeserializer<ModifierPrintType> {
        @Override
        public ModifierPrintType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return ModifierPrintType.fromKey(json.getAsInt());
        }
    }

    private static class ModifierPrintTypeSerializer implements JsonSerializer<ModifierPrintType> {
        @Override
        public JsonElement serialize(ModifierPrintType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class DiscountLevelTypeDeserializer implements JsonDeserializer<DiscountLevelType> {
        @Override
        public DiscountLevelType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return DiscountLevelType.fromKey(json.getAsInt());
        }
    }

    private static class DiscountLevelTypeSerializer implements JsonSerializer<DiscountLevelType> {
        @Override
        public JsonElement serialize(DiscountLevelType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class DiscountTypeDeserializer implements JsonDeserializer<DiscountType> {
        @Override
        public DiscountType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return DiscountType.fromKey(json.getAsInt());
        }
    }

    private static class DiscountTypeSerializer implements JsonSerializer<DiscountType> {
        @Override
        public JsonElement serialize(DiscountType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * TimeZoneType is carried as an integer key; no time-zone conversion takes place here, unlike
     * DateSerializer.
     */
    private static class TimeZoneTypeDeserializer implements JsonDeserializer<TimeZoneType> {
        @Override
        public TimeZoneType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return TimeZoneType.fromKey(json.getAsInt());
        }
    }

    private static class TimeZoneTypeSerializer implements JsonSerializer<TimeZoneType> {
        @Override
        public JsonElement serialize(TimeZoneType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * AccountType uses the key scheme shared by most adapters in this class.
     */
    private static class AccountTypeDeserializer implements JsonDeserializer<AccountType> {
        @Override
        public AccountType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return AccountType.fromKey(json.getAsInt());
        }
    }

    private static class AccountTypeSerializer implements JsonSerializer<AccountType> {
        @Override
        public JsonElement serialize(AccountType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * AvsType keys arrive as integers; a quoted digit string is accepted too, through getAsInt.
     */
    private static class AvsTypeDeserializer implements JsonDeserializer<AvsType> {
        @Override
        public AvsType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return AvsType.fromKey(json.getAsInt());
        }
    }

    private static class AvsTypeSerializer implements JsonSerializer<AvsType> {
        @Override
        public JsonElement serialize(AvsType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * SignatureMethod and TipMethod below are decoded by key with no fallback on an unknown value.
     */
    private static class SignatureMethodDeserializer implements JsonDeserializer<SignatureMethod> {
        @Override
        public SignatureMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return SignatureMethod.fromKey(json.getAsInt());
        }
    }

    private static class SignatureMethodSerializer implements JsonSerializer<SignatureMethod> {
        @Override
        public JsonElement serialize(SignatureMethod value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class TipMethodDeserializer implements JsonDeserializer<TipMethod> {
        @Override
        public TipMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return TipMethod.fromKey(json.getAsInt());
        }
    }

    private static class TipMethodSerializer implements JsonSerializer<TipMethod> {
        @Override
        public JsonElement serialize(TipMethod value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * GlyphType is read as an integer key, the same as the other adapters in this group.
     */
    private static class GlyphTypeDeserializer implements JsonDeserializer<GlyphType> {
        @Override
        public GlyphType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return GlyphType.fromKey(json.getAsInt());
        }
    }

    private static class GlyphTypeSerializer implements JsonSerializer<GlyphType> {
        @Override
        public JsonElement serialize(GlyphType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * TransferType values are read only in createPlainGson and written only in createGson, like
     * every pair in this class.
     */
    private static class TransferTypeDeserializer implements JsonDeserializer<TransferType> {
        @Override
        public TransferType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return TransferType.fromKey(json.getAsInt());
        }
    }

    private static class TransferTypeSerializer implements JsonSerializer<TransferType> {
        @Override
        public JsonElement serialize(TransferType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * GiftCardMetaDataType is decoded by key; whatever the number stands for is decided by
     * fromKey.
     */
    private static class GiftCardMetaDataTypeDeserializer implements JsonDeserializer<GiftCardMetaDataType> {
        @Override
        public GiftCardMetaDataType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return GiftCardMetaDataType.fromKey(json.getAsInt());
        }
    }

    private static class GiftCardMetaDataTypeSerializer implements JsonSerializer<GiftCardMetaDataType> {
        @Override
        public JsonElement serialize(GiftCardMetaDataType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class LoyaltyProgramTypeDeserializer implements JsonDeserializer<LoyaltyProgramType> {
        @Override
        public LoyaltyProgramType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return LoyaltyProgramType.fromKey(json.getAsInt());
        }
    }

    private static class LoyaltyProgramTypeSerializer implements JsonSerializer<LoyaltyProgramType> {
        @Override
        public JsonElement serialize(LoyaltyProgramType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * TenderProgramValueType and TenderProgramType below share the key-based scheme but are
     * registered separately.
     */
    private static class TenderProgramValueTypeDeserializer implements JsonDeserializer<TenderProgramValueType> {
        @Override
        public TenderProgramValueType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return TenderProgramValueType.fromKey(json.getAsInt());
        }
    }

    private static class TenderProgramValueTypeSerializer implements JsonSerializer<TenderProgramValueType> {
        @Override
        public JsonElement serialize(TenderProgramValueType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class TenderProgramTypeDeserializer implements JsonDeserializer<TenderProgramType> {
        @Override
        public TenderProgramType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return TenderProgramType.fromKey(json.getAsInt());
        }
    }

    private static class TenderProgramTypeSerializer implements JsonSerializer<TenderProgramType> {
        @Override
        public JsonElement serialize(TenderProgramType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * DeviceType uses key, unlike SwiperType just below, which uses id.
     */
    private static class DeviceTypeDeserializer implements JsonDeserializer<DeviceType> {
        @Override
        public DeviceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return DeviceType.fromKey(json.getAsInt());
        }
    }

    private static class DeviceTypeSerializer implements JsonSerializer<DeviceType> {
        @Override
        public JsonElement serialize(DeviceType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * SwiperType is read through fromId, so its wire value is the id field written by
     * SwiperTypeSerializer.
     */
    private static class SwiperTypeDeserializer implements JsonDeserializer<SwiperType> {
        @Override
        public SwiperType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return SwiperType.fromId(json.getAsInt());
        }
    }

    /**
     * Writes the id field, keeping SwiperType consistent with the fromId lookup above.
     */
    private static class SwiperTypeSerializer implements JsonSerializer<SwiperType> {
        @Override
        public JsonElement serialize(SwiperType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.id);
        }
    }

    /**
     * ProviderType is decoded separately from the loyalty, gift card and credit card provider
     * types below; each is registered on its own class.
     */
    private static class ProviderTypeDeserializer implements JsonDeserializer<ProviderType> {
        @Override
        public ProviderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return ProviderType.fromKey(json.getAsInt());
        }
    }

    private static class ProviderTypeSerializer implements JsonSerializer<ProviderType> {
        @Override
        public JsonElement serialize(ProviderType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class LoyaltyProviderTypeDeserializer implements JsonDeserializer<LoyaltyProviderType> {
        @Override
        public LoyaltyProviderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return LoyaltyProviderType.fromKey(json.getAsInt());
        }
    }

    private static class LoyaltyProviderTypeSerializer implements JsonSerializer<LoyaltyProviderType> {
        @Override
        public JsonElement serialize(LoyaltyProviderType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class GiftCardProviderTypeDeserializer implements JsonDeserializer<GiftCardProviderType> {
        @Override
        public GiftCardProviderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return GiftCardProviderType.fromKey(json.getAsInt());
        }
    }

    private static class GiftCardProviderTypeSerializer implements JsonSerializer<GiftCardProviderType> {
        @Override
        public JsonElement serialize(GiftCardProviderType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class CreditCardProviderTypeDeserializer implements JsonDeserializer<CreditCardProviderType> {
        @Override
        public CreditCardProviderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return CreditCardProviderType.fromKey(json.getAsInt());
        }
    }

    private static class CreditCardProviderTypeSerializer implements JsonSerializer<CreditCardProviderType> {
        @Override
        public JsonElement serialize(CreditCardProviderType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * TaxApplicationType is read by key; non-numeric input throws NumberFormatException out of
     * getAsInt.
     */
    private static class TaxApplicationTypeDeserializer implements JsonDeserializer<TaxApplicationType> {
        @Override
        public TaxApplicationType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return TaxApplicationType.fromKey(json.getAsInt());
        }
    }

    private static class TaxApplicationTypeSerializer implements JsonSerializer<TaxApplicationType> {
        @Override
        public JsonElement serialize(TaxApplicationType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * RequestType is carried as an integer key in both directions.
     */
    private static class RequestTypeDeserializer implements JsonDeserializer<RequestType> {
        @Override
        public RequestType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return RequestType.fromKey(json.getAsInt());
        }
    }

    private static class RequestTypeSerializer implements JsonSerializer<RequestType> {
        @Override
        public JsonElement serialize(RequestType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class TransactionTypeDeserializer implements JsonDeserializer<TransactionType> {
        @Override
        public TransactionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return TransactionType.fromKey(json.getAsInt());
        }
    }

    private static class TransactionTypeSerializer implements JsonSerializer<TransactionType> {
        @Override
        public JsonElement serialize(TransactionType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * Reads a Permission from its key; this class defines no Permission serializer.
     */
    private static class PermissionDeserializer implements JsonDeserializer<Permission> {
        @Override
        public Permission deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return Permission.fromKey(json.getAsInt());
        }
    }

    /**
     * TenderType, TenderStatusType and TenderCreditStatusType below are each read by key through
     * their own fromKey.
     */
    private static class TenderTypeDeserializer implements JsonDeserializer<TenderType> {
        @Override
        public TenderType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return TenderType.fromKey(json.getAsInt());
        }
    }

    private static class TenderTypeSerializer implements JsonSerializer<TenderType> {
        @Override
        public JsonElement serialize(TenderType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class TenderStatusTypeDeserializer implements JsonDeserializer<TenderStatusType> {
        @Override
        public TenderStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return TenderStatusType.fromKey(json.getAsInt());
        }
    }

    private static class TenderStatusTypeSerializer implements JsonSerializer<TenderStatusType> {
        @Override
        public JsonElement serialize(TenderStatusType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class TenderCreditStatusTypeDeserializer implements JsonDeserializer<TenderCreditStatusType> {
        @Override
        public TenderCreditStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return TenderCreditStatusType.fromKey(json.getAsInt());
        }
    }

    private static class TenderCreditStatusTypeSerializer implements JsonSerializer<TenderCreditStatusType> {
        @Override
        public JsonElement serialize(TenderCreditStatusType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * TransactionStatusType is read by key; TransactionSourceType and TransactionType use the same
     * scheme.
     */
    private static class TransactionStatusTypeDeserializer implements JsonDeserializer<TransactionStatusType> {
        @Override
        public TransactionStatusType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return TransactionStatusType.fromKey(json.getAsInt());
        }
    }

    private static class TransactionStatusTypeSerializer implements JsonSerializer<TransactionStatusType> {
        @Override
        public JsonElement serialize(TransactionStatusType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class TransactionSourceTypeDeserializer implements JsonDeserializer<TransactionSourceType> {
        @Override
        public TransactionSourceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return TransactionSourceType.fromKey(json.getAsInt());
        }
    }

    private static class TransactionSourceTypeSerializer implements JsonSerializer<TransactionSourceType> {
        @Override
        public JsonElement serialize(TransactionSourceType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class TenderMethodDeserializer implements JsonDeserializer<TenderMethod> {
        @Override
        public TenderMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return TenderMethod.fromKey(json.getAsInt());
        }
    }

    private static class TenderMethodSerializer implements JsonSerializer<TenderMethod> {
        @Override
        public JsonElement serialize(TenderMethod value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * PINType is carried only as its integer key; no other property of the constant reaches the
     * JSON.
     */
    private static class PINTypeDeserializer implements JsonDeserializer<PINType> {
        @Override
        public PINType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return PINType.fromKey(json.getAsInt());
        }
    }

    private static class PINTypeSerializer implements JsonSerializer<PINType> {
        @Override
        public JsonElement serialize(PINType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * ReceiptOption and ReceiptType below are separate types, each with its own fromKey and key
     * field.
     */
    private static class ReceiptOptionDeserializer implements JsonDeserializer<ReceiptOption> {
        @Override
        public ReceiptOption deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return ReceiptOption.fromKey(json.getAsInt());
        }
    }

    private static class ReceiptOptionSerializer implements JsonSerializer<ReceiptOption> {
        @Override
        public JsonElement serialize(ReceiptOption value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class ReceiptTypeDeserializer implements JsonDeserializer<ReceiptType> {
        @Override
        public ReceiptType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return ReceiptType.fromKey(json.getAsInt());
        }
    }

    private static class ReceiptTypeSerializer implements JsonSerializer<ReceiptType> {
        @Override
        public JsonElement serialize(ReceiptType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * PaymentCardType and PaymentType below are decoded independently by key.
     */
    private static class PaymentCardTypeDeserializer implements JsonDeserializer<PaymentCardType> {
        @Override
        public PaymentCardType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return PaymentCardType.fromKey(json.getAsInt());
        }
    }

    private static class PaymentCardTypeSerializer implements JsonSerializer<PaymentCardType> {
        @Override
        public JsonElement serialize(PaymentCardType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    private static class PaymentTypeDeserializer implements JsonDeserializer<PaymentType> {
        @Override
        public PaymentType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return PaymentType.fromKey(json.getAsInt());
        }
    }

    private static class PaymentTypeSerializer implements JsonSerializer<PaymentType> {
        @Override
        public JsonElement serialize(PaymentType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * CategoryType is decoded by key; the id scheme is used just below for CardDataSourceType.
     */
    private static class CategoryTypeDeserializer implements JsonDeserializer<CategoryType> {
        @Override
        public CategoryType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return CategoryType.fromKey(json.getAsInt());
        }
    }

    private static class CategoryTypeSerializer implements JsonSerializer<CategoryType> {
        @Override
        public JsonElement serialize(CategoryType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * CardDataSourceType is read through fromId, matching the id written by its serializer.
     */
    private static class CardDataSourceTypeDeserializer implements JsonDeserializer<CardDataSourceType> {
        @Override
        public CardDataSourceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return CardDataSourceType.fromId(json.getAsInt());
        }
    }

    private static class CardDataSourceTypeSerializer implements JsonSerializer<CardDataSourceType> {
        @Override
        public JsonElement serialize(CardDataSourceType value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.id);
        }
    }

    /**
     * ExceptionCode is read by key; this is the enum-like type, not the mExceptionCode field that
     * the exclusion strategy can drop.
     */
    private static class ExceptionCodeDeserializer implements JsonDeserializer<ExceptionCode> {
        @Override
        public ExceptionCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return ExceptionCode.fromKey(json.getAsInt());
        }
    }

    private static class ExceptionCodeSerializer implements JsonSerializer<ExceptionCode> {
        @Override
        public JsonElement serialize(ExceptionCode value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * Writes HttpStatusCode as its key, so a status reaches the JSON as that key value rather than
     * as a constant name.
     */
    private static class HttpStatusCodeSerializer implements JsonSerializer<HttpStatusCode> {
        @Override
        public JsonElement serialize(HttpStatusCode value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.key);
        }
    }

    /**
     * Reads an HttpStatusCode back through fromKey from the value written above.
     */
    private static class HttpStatusCodeDeserializer implements JsonDeserializer<HttpStatusCode> {
        @Override
        public HttpStatusCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return HttpStatusCode.fromKey(json.getAsInt());
        }
    }

    /**
     * Turns the Base64 text written by BitmapSerializer back into a Bitmap. Base64.DEFAULT
     * decoding accepts the single-line NO_WRAP output as well as text with line breaks.
     */
    private static class BitmapDeserializer implements JsonDeserializer<Bitmap> {
        @Override
        public Bitmap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is not
            // caught and aborts the whole parse; a JSON object here fails earlier, in getAsString.
            byte[] decodedBytes = Base64.decode(json.getAsString(), Base64.DEFAULT);
            // BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image,
            // so the field can end up null even though the JSON held a string.
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

            return decodedBitmap;
        }
    }

    /**
     * Writes a Bitmap as one Base64 string of PNG-encoded bytes.
     */
    private static class BitmapSerializer implements JsonSerializer<Bitmap> {
        @Override
        public JsonElement serialize(Bitmap value, Type type, JsonSerializationContext context) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, and Android ignores the quality argument for it, so the 100 does
            // not change the output.
            value.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            // The stream lives in memory, so there is nothing to flush or close before taking its
            // bytes.
            byte[] byteArray = byteArrayOutputStream.toByteArray();

            // NO_WRAP keeps the encoding on one line; other flags would insert line breaks that
            // would then appear as \n escapes inside the JSON string.
            String encodedString = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            return new JsonPrimitive(encodedString);
        }
    }

    /**
     * Reads a cart that was stored as a JSON string value, not as a nested object.
     */
    private static class CartDeserializer implements JsonDeserializer<Cart> {
        @Override
        public Cart deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // getAsString unwraps the string so Cart.fromJson receives the cart's own JSON text;
            // for a nested object getAsString throws instead. The result is whatever fromJson
            // returns for the fresh Cart.
            return new Cart().fromJson(json.getAsString());
        }
    }

    /**
     * Leaves the cart's layout to Cart.toJson and stores that text as a single string value, so
     * the outer JSON holds the cart as escaped text rather than as a nested object.
     */
    private static class CartSerializer implements JsonSerializer<Cart> {
        @Override
        public JsonElement serialize(Cart value, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(value.toJson());
        }
    }

    /**
     * Public, unlike the other adapters, so code outside this class can register it directly.
     * Reads ISO 8601 text into a Date, treating text without an offset as UTC.
     */
    public static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Stays null if any step below throws, and that null is what gets returned for an
            // unparseable date.
            Date date = null;
            try {
                // json.toString returns the element's JSON text, including the quotes around a
                // string; removing every quote character leaves the bare date text.
                String dateString = json.toString().replace("\"", "");

                // dateTimeParser accepts several ISO 8601 shapes, including date-only text and
                // date-time text with an optional fraction and offset. withZoneUTC makes
                // offset-free text, such as DateSerializer's output, mean UTC.
                org.joda.time.format.DateTimeFormatter formatter = org.joda.time.format.ISODateTimeFormat.dateTimeParser().withZoneUTC();
                // Text with an explicit offset, such as a trailing Z or +02:00, keeps that offset
                // for the instant; only a missing offset defaults to UTC.
                org.joda.time.DateTime jodaTime = formatter.parseDateTime(dateString);

                // A Date holds only the instant, so the UTC zone chosen above does not travel with
                // it.
                date = jodaTime.toDate();
            } catch (Exception exception) {
                // Catching Exception means parse errors and any other runtime failure above are
                // logged and turned into a null Date, instead of failing the enclosing fromJson
                // call.
                AppLogger.logException(exception);
            }

            return date;
        }
    }

    /**
     * Public like DateDeserializer. Writes a Date as ISO 8601 text in UTC with millisecond
     * precision and no zone designator, the shape DateDeserializer reads back as UTC.
     */
    public static class DateSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
            // Converting to UTC first means the same instant always prints the same text, whatever
            // the device's default time zone.
            org.joda.time.DateTime jodaTime = new org.joda.time.DateTime(date).withZone(org.joda.time.DateTimeZone.UTC);

            // ISODateTimeFormat.dateTime prints the date, a T, hours, minutes, seconds, three
            // fraction digits and the offset; in the UTC zone the offset prints as the letter Z.
            org.joda.time.format.DateTimeFormatter formatter = org.joda.time.format.ISODateTimeFormat.dateTime();
            String jsonString = formatter.print(jodaTime);
            // Removes that Z so the text carries no offset; DateDeserializer restores UTC on the
            // way back in. The offset is the only Z this pattern prints, so nothing else changes.
            jsonString = jsonString.replace("Z", "");

            return new JsonPrimitive(jsonString);
        }
    }

    /**
     * Drops fields by bare name from every class Gson walks, which keeps the listed message and
     * exception fields out of JSON written by createGson(true).
     */
    private static class ErrorFieldExclusionStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            // No class is skipped as a whole; filtering is done field by field in shouldSkipField.
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            // Names are compared exactly and case-sensitively, so only these m-prefixed spellings
            // match; a field named message is still written. The declaring class is not checked,
            // so an mObject field in any type is dropped too.
            boolean isMessage = fieldAttributes.getName().equals("mMessage");
            boolean isMessageDetails = fieldAttributes.getName().equals("mMessageDetails");
            boolean isExceptionCode = fieldAttributes.getName().equals("mExceptionCode");
            boolean isExceptionType = fieldAttributes.getName().equals("mExceptionType");
            boolean isExceptionTitle = fieldAttributes.getName().equals("mExceptionTitle");
            boolean isInternalError = fieldAttributes.getName().equals("mIsInternalError");
            boolean isExceptionId = fieldAttributes.getName().equals("mExceptionId");
            boolean isConflictHttpStatusCode = fieldAttributes.getName().equals("mConflictHttpStatusCode");
            boolean isObject = fieldAttributes.getName().equals("mObject");

            // A field is skipped when its name matches any of the nine names above; each new name
            // needs another check here.
            return isMessage || isMessageDetails || isExceptionCode || isExceptionType || isExceptionTitle ||
                    isInternalError || isExceptionId || isConflictHttpStatusCode || isObject;
        }
    }

}
