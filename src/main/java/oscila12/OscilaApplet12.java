/*
 * Applet that places the oscillation canvas in the centre, a read-only list of (current, period)
 * rows with the Gráfica button on the left, and the current control and run buttons along the
 * bottom. Button clicks reach the handlers through one shared Accion listener. The handlers update
 * the canvas and pass integer codes 0, 1 and 2 to hilo, which is created alongside the canvas and
 * started at the end of setup. bPausa tracks whether the pause button reads Pausa (true) or
 * Continua (false), and this decides the code its next press sends.
 */
package oscila12;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class OscilaApplet12 extends Applet {

    MiCanvas canvas;
    Hilo hilo;

    boolean bPausa=true;


    Panel Panel1 = new Panel();
    TextArea taDatos = new TextArea();
    Panel Panel2 = new Panel();
    Button btnGrafica = new Button();
    Panel Panel3 = new Panel();
    Panel Panel4 = new Panel();
    Panel Panel5 = new Panel();
    Label label1 = new Label();
    Button btnEmpieza = new Button();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    /**
     * Read-only; only the initial text and the scrollbar handler write it, so it shows a tenth of
     * the scrollbar value.
     */
    TextField textIntensidad = new TextField();
    Button btnNuevo = new Button();
    Button btnPausa = new Button();
    Button btnPaso = new Button();
    Panel bevelPanel1 = new Panel();
    Scrollbar sbIntensidad = new Scrollbar();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();

    public void init() {
        try{

            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception{

        // The WIDTH and HEIGHT applet parameters are required; a missing or non-numeric value
        // throws NumberFormatException, which init only prints, and the rest of the layout is then
        // never built.
        int ancho =Integer.parseInt(getParameter("WIDTH"));
        int alto=Integer.parseInt(getParameter("HEIGHT"));

        this.setSize(new Dimension(ancho, alto));


        canvas=new MiCanvas(this);
        hilo=new Hilo(this);

        Panel1.setBackground(Color.lightGray);
        Panel1.setLayout(borderLayout2);
        taDatos.setRows(10);
        taDatos.setColumns(5);

        Panel2.setBackground(Color.gray);
        Panel2.setLayout(flowLayout3);


        Accion accion=new Accion(this);

        btnNuevo.addActionListener(accion);
        btnGrafica.addActionListener(accion);
        btnEmpieza.addActionListener(accion);
        btnPausa.addActionListener(accion);
        btnPaso.addActionListener(accion);

        btnGrafica.setLabel("    Gráfica   ");
        Panel3.setBackground(Color.lightGray);
        Panel5.setBackground(Color.gray);
        Panel3.setLayout(borderLayout3);
        Panel5.setLayout(flowLayout2);
        Panel4.setLayout(flowLayout1);
        label1.setText("Intensidad (A)");
        btnEmpieza.setLabel("Empieza");
        btnPausa.setLabel("  Pausa  ");
        btnPaso.setLabel("Paso");

        bevelPanel1.setLayout(borderLayout1);
        // With AWT's default maximum of 100 and visible amount of 10, the value runs from 5 to 90,
        // i.e. 0.5 A to 9.0 A; 40 matches the initial 4.0 text.
        sbIntensidad.setValue(40);
        sbIntensidad.setOrientation(Scrollbar.HORIZONTAL);
        sbIntensidad.setMinimum(5);

        sbIntensidad.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                sbIntensidad_adjustmentValueChanged(e);
            }
        });

        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setVgap(1);
        flowLayout2.setVgap(10);
        flowLayout3.setVgap(10);
        textIntensidad.setText("4.0");
        textIntensidad.setColumns(4);

        btnNuevo.setLabel("Nuevo");
        textIntensidad.setEditable(false);
        this.setLayout(borderLayout4);
        this.add(Panel1, BorderLayout.WEST);
        this.add(canvas, BorderLayout.CENTER);
        Panel1.add(taDatos, BorderLayout.CENTER);
        Panel1.add(Panel2, BorderLayout.SOUTH);
        Panel2.add(btnGrafica, null);
        this.add(Panel3, BorderLayout.SOUTH);
        Panel3.add(Panel5, BorderLayout.EAST);
        Panel5.add(btnNuevo, null);
        Panel5.add(btnEmpieza, null);
        Panel5.add(btnPausa, null);
        Panel5.add(btnPaso, null);
        Panel3.add(bevelPanel1, BorderLayout.WEST);
        bevelPanel1.add(Panel4, BorderLayout.CENTER);
        Panel4.add(label1, null);
        Panel4.add(textIntensidad, null);
        bevelPanel1.add(sbIntensidad, BorderLayout.SOUTH);

        taDatos.setEditable(false);
        // Pause and step stay disabled until the first Empieza, when setIntensidad has given the
        // canvas a frequency.
        btnPausa.setEnabled(false);
        btnPaso.setEnabled(false);

        hilo.start();


    }

    void btnGrafica_actionPerformed(ActionEvent e){

        // Sends the same code 0 as Pausa before switching the canvas to the graph, and leaves the
        // button reading Continua, so the next press sends 2.
        hilo.putMsg(0);
        btnPausa.setLabel("Continua");
        bPausa=false;
        // setDatos sets the graph flag; the device view returns only when Empieza calls
        // setIntensidad.
        canvas.setDatos();
        System.out.println("Grafica");
    }

    /**
     * Clears the table and draws a new magnetic moment; no code is sent to hilo, and data points
     * restart at index 0.
     */
    void btnNuevo_actionPerformed(ActionEvent e){

        taDatos.setText("");
        canvas.setNuevo();
    }

    /**
     * Each press records a new data row and restarts t, then sends 2 and leaves the pause button
     * in its Pausa state.
     */
    void btnEmpieza_actionPerformed(ActionEvent e){
        btnPausa.setEnabled(true);
        btnPaso.setEnabled(true);
        btnPausa.setLabel("  Pausa  ");
        bPausa=true;

        double intensidad=Double.valueOf(textIntensidad.getText()).doubleValue();

        canvas.setIntensidad(intensidad);

        this.hilo.putMsg(2);
    }

    /**
     * Toggles the run: in the Pausa state it sends 0 and switches to Continua; otherwise it sends
     * 2 and switches back.
     */
    void btnPausa_actionPerformed(ActionEvent e){

        if(bPausa){
          hilo.putMsg(0);
          btnPausa.setLabel("Continua");
          bPausa=false;
        }
        else{
          btnPausa.setLabel("  Pausa  ");
          hilo.putMsg(2);
          bPausa=true;
        }
    }

    /**
     * Sends 1 and leaves the controls in the Continua state, so the following pause-button press
     * sends 2.
     */
    void btnPaso_actionPerformed(ActionEvent e){
        hilo.putMsg(1);
        btnPausa.setLabel("Continua");
        bPausa=false;
    }

    /**
     * Example: value 37 shows 3.7; the new current takes effect only at the next Empieza.
     */
    void sbIntensidad_adjustmentValueChanged(AdjustmentEvent e) {

        int valor = sbIntensidad.getValue();
        textIntensidad.setText(String.valueOf((double)valor/10) );
    }

    public String getAppletInfo(){
            return "(C) Nombre Apellido. Universidad Ejemplo (España)";
    }
}
