/*
 * Draws an HTML page per request by passing the URL-decoded request body and the query string to a
 * native call and writing the result back. The public entry lets the HTTP overload set no-cache
 * headers and the cmdline attribute first, then reads the body. A missing native library yields an
 * error page instead.
 */
import com.sap.jsapcnsl.jsapcnsl;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SapcnslServlet extends HttpServlet {

	/**
	 * Created on the first request and shared by every later request to this servlet.
	 */
	private static jsapcnsl library;

	public void service(ServletRequest req, ServletResponse res)
		throws ServletException, IOException {

		String drawnImage = "";
		PrintWriter writer = res.getWriter();

		try {

			// Dispatches to the HTTP overload below, which stores the query string as the cmdline
			// attribute read afterwards.
			super.service(req, res);

			String cmdlineEnc = "";

			int iLength = req.getContentLength();

			// An unknown (-1) or zero content length leaves cmdlineEnc empty.
			if(iLength > 0) {
				byte[] buff = new byte[iLength];
				req.getInputStream().readLine(buff, 0, iLength);
				cmdlineEnc = URLDecoder.decode(new String(buff));
			}

			System.out.println("cmdline string:");
			System.out.println("\"" + req.getAttribute("cmdline") + "\"");

			if(req.getAttribute("cmdline") == null) {
				req.setAttribute("cmdline", "");
			}
			if(library == null) library = new jsapcnsl();
			drawnImage = library.drawSingle
				(cmdlineEnc, (String)req.getAttribute("cmdline"));

			// a null result from the native call is reported as a lost connection
			if(drawnImage == null) {
				drawnImage = "<html>Connection broken ...</html>";
			}
		}
		catch(java.lang.LinkageError e) {
			// Catches the UnsatisfiedLinkError from the library's static loader, and also the
			// NoClassDefFoundError that later uses of the failed class raise.
			StringBuffer buff = new StringBuffer();
			buff.append("<html><body>\n")
				.append("\t<h4>Error</h4>\n")
				.append("\t<pre>\n")
				.append("\t\tjsapcnsl.dll not found\n<br>")
				.append("\t\tPlease, define path to location of 'jsapcnsl.dll' ")
				.append("or place it into one of directories defined in path:\n<br>")
				.append(e.getMessage())
				.append("\n\t</pre>\n")
				.append("</body></html>");
			drawnImage = buff.toString();
		}
		finally {
			// Runs even when another exception escapes, so an empty page is written then.
			res.setContentType("text/html");
			writer.println(drawnImage);
			writer.flush();
		}
	}

	public void service(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException {

		res.setIntHeader("Expires", 0);
		res.setHeader("Cache-Control", "no-cache");
		// Null when the URL has no query; the caller replaces that with an empty string.
		req.setAttribute("cmdline", req.getQueryString());
	}

	public String getServletInfo() {

		return "jsapcnsl servlet";
	}
}
