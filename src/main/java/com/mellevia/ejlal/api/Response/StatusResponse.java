package com.mellevia.ejlal.api.Response;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.mellevia.ejlal.api.StatusCodes;

import java.io.IOException;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown=true)
public class StatusResponse {

    /**
     * When "success" is absent, this stays false.
     */
    @JsonProperty("success")
    boolean status;

    @JsonProperty("message")
    String message;

    @JsonProperty("errors")
    HashMap<String,String> mapeErrors;

    @JsonProperty("code")
    StatusCodes code;

    /**
     * This response's own code: every response holds the one shared CODE constant, whose mCode
     * the next response parsed would overwrite.
     */
    private int codeValue;

    /**
     * Copies status, code and message. The copy's mapeErrors stays null.
     */
    public StatusResponse(StatusResponse response)
    {
        this.status = response.status;
        this.code = response.code;
        this.codeValue = response.codeValue;
        this.message = response.message;

    }
    public StatusResponse()
    {

    }

    /**
     * Boxes a primitive, so this never returns null.
     */
    public Boolean getStatus() {
        return status;

    }


    public void setStatus(Boolean status) {
        this.status = status;
    }

    public StatusCodes getCode() {
        if (code != null) {
            code.mCode = codeValue;
        }
        return code;
    }

    /** This response's own code, which no other response read at the same time can change. */
    public int getCodeValue() {
        return codeValue;
    }

    /**
     * The JSON code is an integer and is converted by StatusDeserializer, which also keeps it as
     * this response's own code.
     */
    @JsonDeserialize(using = StatusDeserializer.class)
    public void setCode(StatusCodes code) {
        this.code = code;
    }


    public String getMessage() {
        return message;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public HashMap<String, String> getMapeErrors() {
        return mapeErrors;
    }

    public static class StatusDeserializer extends JsonDeserializer<StatusCodes> {

        @Override
        public StatusCodes deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
          // Always returns the CODE constant with mCode set to the number read. For example, 40 is
          // then handled as FORM plus ACCESS_TOKEN_INVALID.
          StatusCodes  code=   StatusCodes.CODE;

            // A non-numeric token reads as 0.
            Log.i("StatusCodes", "deserialize:"+jp.getValueAsInt());
            code.mCode=jp.getValueAsInt();
            // the response being read keeps its own copy: another thread may read a response now
            Object response = jp.getParsingContext().getCurrentValue();
            if (response instanceof StatusResponse) ((StatusResponse) response).codeValue = jp.getValueAsInt();

            return code;
        }
    }
}
