/*
 * Gson data class holding one string read from the JSON key "content". The empty constructor gives
 * Gson something to instantiate, and getHtml returns the string.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.simple.domain;

import com.google.gson.annotations.SerializedName;

public class SimpleContent {

  @SerializedName("content")
  String contentHtml;

  public SimpleContent() {

  }

  public SimpleContent(String contentHtml) {
    this.contentHtml = contentHtml;
  }

  public String getHtml() {
    return contentHtml;
  }

}
