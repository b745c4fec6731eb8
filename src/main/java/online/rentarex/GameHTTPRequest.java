/*
 * Sends a JSON string as the body of an HTTPS POST and returns the response text. On any I/O
 * failure it prints the stack trace and returns null.
 */
package online.rentarex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class GameHTTPRequest {
	
	
	
	/**
	 * Each response line is trimmed and the lines are joined with no separator, so a multi-line
	 * reply comes back as one string. The cast requires an https URL.
	 */
	public static String SendRequest(String website, String data) {
		
		try {
			URL url = new URL(website);
			HttpsURLConnection con = (HttpsURLConnection)url.openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json");
			con.setRequestProperty("Accept", "application/json");
			con.setDoOutput(true);
			try(OutputStream os = con.getOutputStream()) {
			    byte[] input = data.getBytes("utf-8");
			    os.write(input);			
			}
			try(BufferedReader br = new BufferedReader(
			  new InputStreamReader(con.getInputStream(), "utf-8"))) {
			    StringBuilder response = new StringBuilder();
			    String responseLine = null;
			    while ((responseLine = br.readLine()) != null) {
			        response.append(responseLine.trim());
			    }
			    return response.toString();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
	
}
