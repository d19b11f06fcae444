/*
 * A deprecated enum that pairs each constant with a fixed string code, which toString returns so
 * that the constant can stand in wherever its code is written. The codes range from short numeric
 * and p-prefixed strings to buffering state names and hyphenated network and rendering codes.
 */
package com.zentevia.streaming.core;

@Deprecated
public enum ErrorCode
{
    ErrorCode(""),
    ErrorCode1("p001"),
    ErrorCode2("p002"),
    ErrorCode3("p003"),
    ErrorCode4("p004"),
    ErrorCode5("p005"),
    ErrorCode6("p006"),
    ErrorCode7("p007"),
    ErrorCode8("p008"),
    ErrorCode9("p009"),
    ErrorCode10("p010"),
    ErrorCode11("p011"),
    ErrorCode12("p012"),
    UNSUPPORT_DRM("p013"),
    ErrorCode930016("930016"),
    ErrorCode200("200"),
    ErrorCodeNoFile("1"),
    ErrorCode_BUFFERING_STARTED("BUFFERING_STARTED"),
    ErrorCode_BUFFERING_COMPLETED("BUFFERING_COMPLETED"),
    ErrorCode_chunwa("Error"),

    /**
     * From here to the end, each hyphenated code has a description under the same constant name in
     * ErrorMessage, so a code and its text can be matched by name.
     */
    NETWORK_API_0001("network-api-0001"),
    NETWORK_API_0002("network-api-0002"),
    NETWORK_API_0003("network-api-0003"),
    NETWORK_API_0004("network-api-0004"),
    NETWORK_ASSET_0001("network-asset-0001"),
    NETWORK_ASSET_0002("network-asset-0002"),
    NETWORK_ASSET_0003("network-asset-0003"),
    NETWORK_DRMASSET_0001("network-drmasset-0001"),
    NETWORK_DRMASSET_0002("network-drmasset-0002"),
    RENDERING_DRM_0001("rendering-drm-0001"),
    RENDERING_ASSET_0001("rendering-asset-0001"),
    RENDERING_ASSET_0002("rendering-asset-0002");

    /**
     * The field is public and final, so callers can read the code directly without going through
     * toString.
     */
    public final String value;

    ErrorCode(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return value;
    }
}
