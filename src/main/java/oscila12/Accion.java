/*
 * Routes the applet's button clicks to its handler methods by comparing each event's action
 * command, which for an AWT Button is its label unless set otherwise.
 */
package oscila12;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Accion implements ActionListener{

    OscilaApplet12 applet;

    public Accion(OscilaApplet12 applet){

        this.applet=applet;
    }


    public void actionPerformed(ActionEvent e) {

        String titulo=e.getActionCommand();

            // Labels must match exactly, spaces included; any other command, such as the pause
            // button's "  Pausa  " or "Continua", falls through to the pause handler.
            if (titulo.equals("Nuevo"))
                applet.btnNuevo_actionPerformed(e);
            else if(titulo.equals("Empieza"))
             applet.btnEmpieza_actionPerformed(e);
            else if(titulo.equals("Paso"))
             applet.btnPaso_actionPerformed(e);
            else if(titulo.equals("    Gráfica   "))
             applet.btnGrafica_actionPerformed(e);
            else
             applet.btnPausa_actionPerformed(e);
    }

}
