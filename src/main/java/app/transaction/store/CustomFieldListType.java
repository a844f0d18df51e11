package app.transaction.store;

import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.webservices.transferobjects.TransactionCustomFieldDto;

import java.util.List;

/**
 * Internal TypeToken for Gson deserialization of List of TransactionCustomFieldDto.
 */
class CustomFieldListType extends TypeToken<List<TransactionCustomFieldDto>> {}
