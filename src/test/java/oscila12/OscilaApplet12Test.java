/*
 * Starts OscilaApplet12 the way a host does, inside a Frame with an AppletStub that answers only
 * WIDTH 700 and HEIGHT 450. Each test then drives it through its buttons and scroll bar, and reads
 * the canvas fields to check the results. JUnit builds fresh fields for each test, and the
 * animation thread is interrupted after each one. Motion happens on that thread, so tests poll for
 * it instead of checking right away.
 */
package oscila12;

import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job of the applet, started as its host starts it and driven through its own widgets.
 */
public class OscilaApplet12Test {

    OscilaApplet12 applet=new OscilaApplet12();
    Frame marco=new Frame();
    MiCanvas canvas;

    @Before
    public void arranca() {
        // appletResize stores the size as the preferred size, so the later pack lays the frame out
        // at 700 by 450; isActive is always true.
        applet.setStub(new AppletStub() {
            public String getParameter(String nombre){
                return nombre.equals("WIDTH") ? "700" : nombre.equals("HEIGHT") ? "450" : null;
            }
            public void appletResize(int ancho, int alto){ applet.setPreferredSize(new Dimension(ancho, alto)); }
            public boolean isActive(){ return true; }
            public URL getDocumentBase(){ return null; }
            public URL getCodeBase(){ return null; }
            public AppletContext getAppletContext(){ return null; }
        });
        marco.add(applet);
        applet.init();
        marco.pack();
        marco.setVisible(true);
        applet.start();
        canvas=applet.canvas;
        // Fixes the moment at 4, so the expected numbers are exact: w = sqrt(21.4355*4*4) ≈ 18.52.
        canvas.mMagnetico=4;
    }

    @After
    public void cierra() {
        // Ends the thread's wait with InterruptedException, which Hilo's run loop catches and then
        // returns.
        applet.hilo.interrupt();
        marco.dispose();
    }

    void pulsa(Button boton){
        // Component.dispatchEvent delivers the event on the calling thread, so the listeners have
        // run by the time the next assertion executes.
        boton.dispatchEvent(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getActionCommand()));
    }

    void intensidad(int valor){
        // Scrollbar.setValue alone notifies no AdjustmentListener, so the event is also dispatched
        // by hand.
        applet.sbIntensidad.setValue(valor);
        applet.sbIntensidad.dispatchEvent(new AdjustmentEvent(applet.sbIntensidad,
            AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, valor));
    }

    /**
     * Polls up to 500 times, 10 ms apart, for about 5 seconds. A condition that never holds then
     * fails the assertion instead of hanging the test.
     */
    static void espera(BooleanSupplier condicion) throws InterruptedException {
        for (int i=0; i<500 && !condicion.getAsBoolean(); i++)
            Thread.sleep(10);
        assertTrue(condicion.getAsBoolean());
    }

    void esperaParado() throws InterruptedException {
        // Hilo calls wait() with no timeout only while its code is 0; while it runs it sits in a
        // timed wait and shows TIMED_WAITING. So WAITING means stopped.
        espera(() -> applet.hilo.getState()==Thread.State.WAITING);
    }

    @Test
    public void arrancaConElTamanoYParado() throws Exception {
        assertEquals(700, applet.getWidth());
        assertEquals(450, applet.getHeight());
        assertEquals("4.0", applet.textIntensidad.getText());
        assertFalse(applet.btnPausa.isEnabled());
        assertFalse(applet.btnPaso.isEnabled());
        esperaParado();
        assertEquals(0, canvas.t, 0);
    }

    @Test
    public void barraEligeIntensidadEnDecimas() {
        intensidad(37);
        assertEquals("3.7", applet.textIntensidad.getText());
        intensidad(200);
        assertEquals("9.0", applet.textIntensidad.getText());
        intensidad(0);
        assertEquals("0.5", applet.textIntensidad.getText());
    }

    @Test
    public void empiezaAnotaYOscila() throws Exception {
        pulsa(applet.btnEmpieza);
        assertEquals("4.0, 0.34\n", applet.taDatos.getText());
        assertTrue(applet.btnPausa.isEnabled());
        assertTrue(applet.btnPaso.isEnabled());
        espera(() -> canvas.t > 20*canvas.dt);
        pulsa(applet.btnPausa);
        double w=Math.sqrt(21.4355*4*4);
        assertEquals(w, canvas.frecAngular, 1e-9);
        // Expects the angle from one dt before the current t, as if each step computes the angle
        // before advancing t.
        assertEquals(canvas.maxAngulo*Math.cos(w*(canvas.t-canvas.dt)), canvas.angulo, 1e-9);
    }

    @Test
    public void pausaParaYContinuaSigue() throws Exception {
        pulsa(applet.btnEmpieza);
        espera(() -> canvas.t > 0);
        pulsa(applet.btnPausa);
        assertEquals("Continua", applet.btnPausa.getLabel());
        double t=canvas.t;
        // Only once the thread is parked can t be compared exactly; a step still in progress could
        // move it.
        esperaParado();
        assertEquals(t, canvas.t, 0);

        pulsa(applet.btnPausa);
        assertEquals("  Pausa  ", applet.btnPausa.getLabel());
        espera(() -> canvas.t > t);
    }

    @Test
    public void pasoAvanzaUnDtYContinuaSigue() throws Exception {
        pulsa(applet.btnEmpieza);
        pulsa(applet.btnPausa);
        double t=canvas.t;
        pulsa(applet.btnPaso);
        assertEquals("Continua", applet.btnPausa.getLabel());
        espera(() -> canvas.t > t);
        // After a single step the code returns to 0, so t must be exactly one dt further on.
        esperaParado();
        assertEquals(t+canvas.dt, canvas.t, 1e-9);

        pulsa(applet.btnPausa);
        espera(() -> canvas.t > t+2*canvas.dt);
    }

    @Test
    public void graficaParaYEmpiezaLaDeja() throws Exception {
        pulsa(applet.btnEmpieza);
        pulsa(applet.btnGrafica);
        assertTrue(canvas.bGrafica);
        assertEquals(4.0, canvas.x[0], 0);
        assertEquals(21.4355*4*4, canvas.y[0], 1e-9);
        double t=canvas.t;
        esperaParado();
        assertEquals(t, canvas.t, 0);
        int puntos=canvas.poli.npoints;
        // A repaint while stopped must not add points to the polygon.
        canvas.paint(canvas.getGraphics());
        assertEquals(puntos, canvas.poli.npoints);

        pulsa(applet.btnEmpieza);
        assertFalse(canvas.bGrafica);
        espera(() -> canvas.t > 0);
    }

    @Test
    public void nuevoBorraYCambiaElMomento() {
        pulsa(applet.btnEmpieza);
        // Zeroing the moment proves that Nuevo draws a new one, expected in [3, 5).
        canvas.mMagnetico=0;
        pulsa(applet.btnNuevo);
        assertEquals("", applet.taDatos.getText());
        assertEquals(0, canvas.iDato);
        assertTrue(canvas.mMagnetico>=3 && canvas.mMagnetico<5);
    }

    @Test
    public void soloVeinteDatosPeroSigueOscilando() throws Exception {
        for (int i=0; i<20; i++)
            pulsa(applet.btnEmpieza);
        // Twenty presses fill the table, so the 21st adds no row (x[19] keeps 4.0). It still
        // restarts at intensity 9.0: w = sqrt(21.4355*4*9) ≈ 27.78.
        intensidad(90);
        pulsa(applet.btnEmpieza);
        assertEquals(20, applet.taDatos.getText().split("\n").length);
        assertEquals(4.0, canvas.x[19], 0);
        assertEquals(Math.sqrt(21.4355*4*9), canvas.frecAngular, 1e-9);
        espera(() -> canvas.t > 0);
    }
}
