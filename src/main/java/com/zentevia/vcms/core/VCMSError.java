/*
 * Parses an error response body into a code and a message. A null body or malformed JSON yields an
 * instance whose fields are both null, instead of throwing.
 */
package com.zentevia.vcms.core;

import org.json.JSONException;
import org.json.JSONObject;

public class VCMSError
{
    public String code;
    public String errorMessage;

    public VCMSError()
    {
        // empty constructor
    }

    public static VCMSError parse(String responseMessage)
    {
        VCMSError vcmsError = new VCMSError();

        try
        {
            if (responseMessage != null)
            {
                JSONObject jsonObject = new JSONObject(responseMessage);
                // optInt also converts numeric strings, so {"code":"401"} gives "401", while a
                // missing or non-numeric code gives "0".
                vcmsError.code = Integer.toString(jsonObject.optInt("code", 0));
                vcmsError.errorMessage = jsonObject.optString("message");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return vcmsError;
    }
}
