// Stand-in for the browser or applet viewer that hosts OscilaApplet12: the arguments are the
// applet tag's parameters as NAME=VALUE. Run on the built classes:
//   java -cp target/classes stubs/AppletHost.java WIDTH=700 HEIGHT=450

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oscila12.OscilaApplet12;

public class AppletHost implements AppletStub {

    Map<String,String> parametros=new HashMap<>();
    OscilaApplet12 applet=new OscilaApplet12();
    Frame marco=new Frame("OscilaApplet12");

    public static void main(String[] args) {
        AppletHost host=new AppletHost();
        for (String arg : args) {
            int i=arg.indexOf('=');
            host.parametros.put(arg.substring(0,i).toUpperCase(),arg.substring(i+1));
        }
        host.arranca();
    }

    void arranca(){
        applet.setStub(this);
        marco.add(applet);
        marco.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        applet.init();
        marco.pack();
        marco.setVisible(true);
        applet.start();
        System.out.println(applet.getAppletInfo());
    }

    public String getParameter(String nombre){ return parametros.get(nombre.toUpperCase()); }

    public void appletResize(int ancho, int alto){ applet.setPreferredSize(new Dimension(ancho, alto)); }

    public boolean isActive(){ return true; }

    /**
     * Returns null here, whereas a browser gives the page's URL; getCodeBase and getAppletContext
     * likewise give null instead of real values.
     */
    public URL getDocumentBase(){ return null; }

    public URL getCodeBase(){ return null; }

    public AppletContext getAppletContext(){ return null; }
}
