/*
 * Performs one blocking HTTP or HTTPS request with HttpURLConnection and returns the body as a
 * string, keeping a session cookie in static state between calls. request uses GET when strParams
 * is null and POST otherwise, sends the stored cookie, and after a 200 response replaces it
 * through storeCookies. The status of the latest call stays in responseCode for callers to read
 * afterwards. Every error is printed and swallowed, so the result is null.
 */
package net;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpUtil {
	public static int responseCode ;

	private static String cookie;

	public static String request(String reqUrl, String strParams) {
		URL url = null;
		HttpURLConnection connection =null;
		BufferedReader bufferedReader = null;
		String strRet = null;
		try {
			url = new URL(reqUrl);
			if(url.getProtocol().toLowerCase().equals("https")){
				// Must run before openConnection, because the default socket factory applies only
				// to connections created after it is set.
				initSsl();
				connection = (HttpsURLConnection) url.openConnection();
			}
			else{				
				connection = (HttpURLConnection) url.openConnection();
			}		
			
			// Connecting and reading each time out after 15 seconds; the exception is swallowed
			// and null is returned.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			
			if(strParams==null)
			{
				connection.setRequestMethod("GET");   
				connection.setDoInput(true);


				if(cookie!=null){
					connection.setRequestProperty("Cookie", cookie);
				}

			}
			else
			{    
				connection.setRequestMethod("POST");   
				connection.setDoInput(true);          
				connection.setDoOutput(true);   

				// Unlike GET, POST leaves out a cookie that is empty or blank.
				if(cookie!=null && cookie.trim().length()>0){
					connection.setRequestProperty("Cookie", cookie);
				}

				DataOutputStream out = new DataOutputStream( connection.getOutputStream());    
				try {
					out.writeBytes(strParams);
					out.flush();
				} finally {
					out.close();
				}
			}

			responseCode = connection.getResponseCode();

			if(responseCode==200){
				storeCookies(connection);
				bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			}else {
				bufferedReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
			}

			String strLine = bufferedReader.readLine();
			strRet = null;
			// Lines are joined without separators, so a two-line body "a" then "b" returns "ab";
			// an empty body leaves strRet null.
			while (strLine != null) {
				if (strRet == null) {
					strRet = "";
				}

				strRet += strLine;
				strLine = bufferedReader.readLine();
			}

			bufferedReader.close();        
			connection.disconnect();         
		} catch (Exception e) {
			e.printStackTrace();

		}      
		finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return strRet; 
	}
	
	
	


	// uses the platform's default certificate checks
    private static void initSsl() {        
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    private static void storeCookies(HttpURLConnection conn) {
        // Cleared first, so a 200 response without Set-Cookie drops the previous cookie; headers
        // "sid=1; Path=/" and "lang=en" yield "sid=1;lang=en;".
        cookie = "";
        String cookieValue;
        String headerKey;
        String headerValue;
        String nameAndValue;
        // Starts at 1 because index 0 may be the status line with a null key, which would end the
        // loop at once.
        int index = 1;
        while(true) {
            headerKey = conn.getHeaderFieldKey(index);
            if (headerKey == null)
                break;
            if (headerKey.equalsIgnoreCase("set-cookie")) {
                headerValue = conn.getHeaderField(index);
                int end = headerValue.indexOf(";");
                // a cookie without attributes has no ';'
                nameAndValue = end < 0 ? headerValue : headerValue.substring(0, end);

                cookieValue = nameAndValue;
                cookie += cookieValue + ";";
            }
            index ++;
        }
    }
}
