/*
 * Serves as the common base of the transfer objects. It holds the message and exception members a
 * server response may carry, plus a local status code, headers and a log event, and it offers
 * Gson-based conversion to and from JSON. Subclasses inherit toJson, which writes the runtime
 * subclass. They also inherit the fromJson overloads, which parse into a new instance of a given
 * class and fall back to returning this object when parsing throws. With checkForObject set,
 * parsing first unwraps the payload found under the Response member.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import app.api.gson.GsonHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.AppLogger;
import com.selbetia.pos.library.webservices.enums.ExceptionCode;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;

import java.lang.reflect.Type;
import java.util.Map;

public class BaseDto
{

	// *********************************************************************************************
	// Constants
	// *********************************************************************************************

	private static final String CONFLICT_RESPONSE_OBJECT_NAME = "Response";


	// *********************************************************************************************
	// Variables
	// *********************************************************************************************

	@SerializedName("Message")
	private String mMessage;

	@SerializedName("MessageDetails")
	private String mMessageDetails;

	@SerializedName("ExceptionType")
	private String mExceptionType;

	@SerializedName("ExceptionCode")
	private ExceptionCode mExceptionCode;

	@SerializedName("ExceptionId")
	private Long mExceptionId;

	@SerializedName("ExceptionTitle")
	private String mExceptionTitle;

	@SerializedName("IsInternalError")
	private Boolean mIsInternalError;

	/**
	 * The Error member is parsed as another BaseDto, so a nested error has the same message and
	 * exception fields and can nest further.
	 */
	@SerializedName("Error")
	private BaseDto mError;

	@SerializedName("Object")
	private String mObject;

	private HttpStatusCode mHttpStatusCode;

	@SerializedName("StatusCode")
	private HttpStatusCode mConflictHttpStatusCode;

	private Map<String, String> mHttpHeaders;

	private String mLogEvent;


	// *********************************************************************************************
	// Convenience Methods
	// *********************************************************************************************


	public BaseDto fromJson(String json)
	{
		// Parses into a new object of this instance's runtime class, so a subclass gets its own
		// fields filled. The result is this object only when parsing failed, and a null or empty
		// json string makes Gson return null.
		BaseDto baseDto = null;

		try
		{
			baseDto = fromJson(json, this.getClass(), false);
		}
		catch (Exception e)
		{
			AppLogger.logException(e);
			baseDto = this;
		}

		return baseDto;
	}


	// *********************************************************************************************
	// Getters
	// *********************************************************************************************

	public HttpStatusCode getConflictHttpStatusCode()
	{
		return mConflictHttpStatusCode;
	}

	public BaseDto getError()
	{
		return mError;
	}

	public ExceptionCode getExceptionCode()
	{
		return mExceptionCode;
	}

	public Long getExceptionId()
	{
		return mExceptionId;
	}

	public String getExceptionTitle()
	{
		return mExceptionTitle;
	}

	public String getExceptionType()
	{
		return mExceptionType;
	}

	public Map<String, String> getHttpHeaders()
	{
		return mHttpHeaders;
	}

	public HttpStatusCode getHttpStatusCode()
	{
		return mHttpStatusCode;
	}

	public String getLogEvent()
	{
		return mLogEvent;
	}

	public String getMessage()
	{
		return mMessage;
	}

	public String getMessageDetails()
	{
		return mMessageDetails;
	}

	public String getObject()
	{
		return mObject;
	}

	public Boolean isInternalError()
	{
		return mIsInternalError;
	}

	// *********************************************************************************************
	// Setters
	// *********************************************************************************************

	public void setConflictHttpStatusCode(HttpStatusCode conflictHttpStatusCode)
	{
		mConflictHttpStatusCode = conflictHttpStatusCode;
	}

	public void setError(BaseDto error)
	{
		mError = error;
	}

	public void setExceptionCode(ExceptionCode exceptionCode)
	{
		mExceptionCode = exceptionCode;
	}

	public void setExceptionId(Long exceptionId)
	{
		mExceptionId = exceptionId;
	}

	public void setExceptionTitle(String exceptionTitle)
	{
		mExceptionTitle = exceptionTitle;
	}

	public void setExceptionType(String exceptionType)
	{
		mExceptionType = exceptionType;
	}

	public void setHttpHeaders(Map<String, String> httpHeaders)
	{
		mHttpHeaders = httpHeaders;
	}

	public void setHttpStatusCode(HttpStatusCode httpStatusCode)
	{
		mHttpStatusCode = httpStatusCode;
	}

	public void setIsInternalError(Boolean isInternalError)
	{
		mIsInternalError = isInternalError;
	}

	public void setLogEvent(String logEvent)
	{
		mLogEvent = logEvent;
	}

	public void setMessage(String message)
	{
		mMessage = message;
	}

	public void setMessageDetails(String messageDetails)
	{
		mMessageDetails = messageDetails;
	}

	public void setObject(String object)
	{
		mObject = object;
	}

	public String toJson()
	{
		return toJson(true);
	}

	public String toJson(boolean excludeNulls)
	{
		Gson gson = GsonHelper.createGson(excludeNulls);
		// Gson.toJson(Object) uses this object's runtime class, so subclass fields are written
		// along with the inherited ones.
		return gson.toJson(this);
	}

	public <T extends BaseDto> T fromJson(String json, Class<T> T)
	{
		T object = null;

		try
		{
			object = fromJson(json, T, false);
		}
		catch (Exception e)
		{
			AppLogger.logException(e);
			object = T.cast(this);
		}

		return object;

	}

	public <T extends BaseDto> T fromJson(String json, Class<T> T, boolean checkForObject)
	{

		T object = null;

		try
		{
			if(checkForObject)
			{
				final GsonBuilder gsonBuilder = new GsonBuilder();
				// The adapter takes over only the top-level T; the unwrapped content is then
				// parsed by a separate plain Gson inside the adapter.
				gsonBuilder.registerTypeAdapter(T, new ConflictResponseDeserializer<T>());
				Gson gson = gsonBuilder.create();
				// Example: for {"Message":"x","Response":{"Id":5}} the result is a T whose Id is
				// 5, and members outside Response, such as Message, are not read into it.
				object = gson.fromJson(json, T);
			}
			else
			{
				Gson gson = GsonHelper.createPlainGson();
				object = gson.fromJson(json, T);
			}

		}
		catch (Exception e)
		{
			AppLogger.logException(e);
			// Any parse error is logged and this object is returned cast to T, so T must be a
			// class this instance belongs to or the cast throws. This includes a top-level value
			// that is not a JSON object when checkForObject is set.
			object = T.cast(this);
		}

		return object;
	}


	// *********************************************************************************************
	// Inner Classes
	// *********************************************************************************************

	// Reads the payload nested under the "Response" member of a conflict response.
	public class ConflictResponseDeserializer<T>
			implements JsonDeserializer<T>
	{

		@Override
		public T deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
				throws JsonParseException
		{

			// If the top-level JSON has no Response member, content is null and Gson returns null
			// for it, so the caller receives null rather than an exception.
			final JsonElement content = je.getAsJsonObject().get(CONFLICT_RESPONSE_OBJECT_NAME);

			return GsonHelper.createPlainGson().fromJson(content, type);
		}
	}

}
