/*
 * Draws a bar magnet swinging between two coil cross-sections, with the angle-versus-time trace
 * beside it, or on request a plot of squared angular frequency against current with the expected
 * straight line. setIntensidad fixes the angular frequency from the current and a random magnetic
 * moment and records one data point; mover then advances time and repaints. paint recomputes pixel
 * scales from the component and font sizes, while update reuses them and draws into an off-screen
 * image. The flag bGrafica chooses which of the two views a repaint shows.
 */
package oscila12;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

public class MiCanvas extends Canvas {

    OscilaApplet12 parent;


    int wAncho, wAlto;
    int cAlto, cAncho;
    int orgX, orgY;
    int orgXOscila;
    /**
     * Pixels per metre, chosen so the coil radius radio fits half the height less two text lines.
     */
    double escala;
    /**
     * Pixels per second and pixels per radian for the trace panel.
     */
    double escTiempo, escAngulo;

    final double radio=0.2;

    final double lonVarilla=0.05;


    /**
     * Picked at random in [3, 5) at construction and by setNuevo; it sets the slope of w² against
     * current.
     */
    double mMagnetico;

    double frecAngular;
    final double dt=0.005;
    double t;
    /**
     * Amplitude in radians; each swing starts at this angle.
     */
    final double maxAngulo=0.349;
    double angulo=maxAngulo;


    /**
     * Up to MAXDATOS (current, w²) pairs are kept in x and y, indexed by iDato.
     */
    int MAXDATOS=20;

    double []y=new double[MAXDATOS];

    double []x = new double[MAXDATOS];

    int iDato=0;

    boolean bGrafica=false;


    /**
     * Vertices of the trace drawn so far; graficaOscilacion appends one on each paint of the
     * device view.
     */
    Polygon poli=new Polygon();
    Polygon pNorte=new Polygon();
    Polygon pSur=new Polygon();


    Image imag;
    Graphics gBuffer;
    Dimension dim;

    public MiCanvas(OscilaApplet12 p) {

        parent=p;


        mMagnetico = Math.random()*2+3;

        setBackground(Color.white);
    }

    /**
     * Derives all layout values from the current size and font. For example, with a 400-pixel-high
     * canvas and 15-pixel text lines, escala is (200-30)/0.2 = 850 pixels per metre, and each coil
     * sits 85 pixels either side of orgX.
     */
    void origenEscalas(Graphics g) {
        wAncho = getSize().width;
        wAlto = getSize().height;

        cAlto = g.getFontMetrics().getHeight();
        cAncho = g.getFontMetrics().stringWidth("0");



        escala=(wAlto/2-2*cAlto)/radio;

        orgX=2*cAncho+(int)(radio*escala/2);
        orgY=wAlto/2;

        orgXOscila=orgX+(int)(radio*escala/2)+2*cAlto;

        // 2.5 seconds of trace fill the width to the right of the coils, less one character.
        escTiempo=(wAncho-orgXOscila-cAncho)/2.5;

        // Maps ±maxAngulo onto the same half-height that the coils use.
        escAngulo=(wAlto/2-2*cAlto)/maxAngulo;
    }

    void setNuevo(){

        mMagnetico=Math.random()*2+3;
        iDato=0;
    }

    /**
     * Example: mMagnetico 4 and 4 A give w² = 21.4355·4·4 ≈ 343 and w ≈ 18.52 rad/s, so the listed
     * period 2π/w ≈ 0.339 is rounded to 0.34.
     */
    void setIntensidad(double intensidad){

        // el cuadrado de la frecuencia angular es proporcional a la intensidad
        frecAngular=Math.sqrt(21.4355*mMagnetico*intensidad);

        // Starting a run always returns the canvas to the device view.
        bGrafica=false;

        if(iDato<MAXDATOS){
            x[iDato]=intensidad;
            y[iDato]=frecAngular*frecAngular;

            String texto2=String.valueOf((double)Math.round(2*Math.PI*100/frecAngular)/100);
            String texto1= String.valueOf(intensidad);

            parent.taDatos.append(texto1 + ", "+texto2+"\n");

        }
        // Incremented even past MAXDATOS; dibujarGrafica bounds its loop by both values.
        iDato++;

        // Time and the trace restart, so the next frame draws from t = 0.
        t=0;
        poli.npoints=0;
    }

    void setDatos(){
        bGrafica=true;
        repaint();
    }

    void mover(){
        // sin(wt + π/2) equals cos(wt), so the angle starts at maxAngulo; the angle is computed
        // before t advances by dt.
        angulo=maxAngulo*Math.sin(frecAngular*t+Math.PI/2);

        t+=dt;
        repaint();
    }

    /**
     * Draws one coil's cross-section at horizontal position x: a square with a cross radio below
     * the axis and a square with a dot radio above it, the usual marks for current into and out of
     * the page.
     */
    void espira(Graphics g,int x){

        g.setColor(Color.red);

        int y=orgY+(int)(radio*escala);

        g.drawRect(x-cAlto/2,y-cAlto/2,cAlto,cAlto);
        g.drawLine(x-cAlto/2,y-cAlto/2,x+cAlto/2,y+cAlto/2);
        g.drawLine(x+cAlto/2,y-cAlto/2,x-cAlto/2,y+cAlto/2);

        y=orgY-(int)(radio*escala);

        g.drawRect(x-cAlto/2,y-cAlto/2,cAlto,cAlto);

        g.fillOval(x-cAlto/4,y-cAlto/4,cAlto/2,cAlto/2);

    }

    /**
     * Coils sit at orgX ± half the radius; the magnet is a 0.05 by 0.02 metre bar rotated by
     * angulo around (orgX, orgY), with red and blue halves that share the two midline corners.
     */
    void dispositivo(Graphics g){

        int x=orgX-(int)(radio*escala/2);
        espira(g,x);

        x=orgX+(int)(radio*escala/2);
        espira(g,x);

        g.setColor(Color.black);

        pNorte.npoints=0;
        pSur.npoints=0;

        double coseno=Math.cos(angulo);
        double seno=Math.sin(angulo);


        // Each corner is a body-frame point such as (0.025, 0.01) rotated by angulo; screen y is
        // subtracted because it grows downward.
        x=orgX+(int)((0.025*coseno-0.01*seno)*escala);
        int y=orgY-(int)((0.025*seno+0.01*coseno)*escala);

        pNorte.addPoint(x,y);

        x=orgX+(int)((0.025*coseno+0.01*seno)*escala);
        y=orgY-(int)((0.025*seno-0.01*coseno)*escala);

        pNorte.addPoint(x,y);

        x=orgX+(int)(0.01*seno*escala);
        y=orgY-(int)((-0.01*coseno)*escala);
        pNorte.addPoint(x,y);
        pSur.addPoint(x,y);

        x=orgX+(int)((-0.01*seno)*escala);
        y=orgY-(int)((0.01*coseno)*escala);
        pNorte.addPoint(x,y);
        pSur.addPoint(x,y);

        g.setColor(Color.red);
        g.fillPolygon(pNorte);

        // The blue half mirrors the red end through the centre, hence the flipped signs.
        x=orgX-(int)((0.025*coseno+0.01*seno)*escala);
        y=orgY+(int)((0.025*seno-0.01*coseno)*escala);

        pSur.addPoint(x,y);

        x=orgX-(int)((0.025*coseno-0.01*seno)*escala);
        y=orgY+(int)((0.025*seno+0.01*coseno)*escala);

        pSur.addPoint(x,y);

        g.setColor(Color.blue);
        g.fillPolygon(pSur);



        // The red arrow starts at the red tip along the magnet's axis; the blue one, fixed at
        // angle 0 and twice as long, shows the horizontal field.
        x=orgX+(int)(0.025*coseno*escala);
        y=orgY-(int)(0.025*seno*escala);

        dibujaFlecha(g,angulo,x,y,2*cAlto,Color.red);


        dibujaFlecha(g,0,orgX,orgY,4*cAlto,Color.blue);

        g.setColor(Color.black);
        g.fillOval(orgX-4,orgY-4,8,8);

        g.setColor(Color.black);

        Font oldFont=g.getFont();
        Font fuente=new Font("Times",Font.BOLD,14);
        g.setFont(fuente);

        String numero = String.valueOf((double)Math.round(t*100)/100);

        // Pads one-decimal values so the time always shows two places; for example, 0.5 becomes
        // 0.50.
        if(numero.substring(numero.indexOf(".")).length()==2)
            numero=numero+"0";

        String texto= "tiempo: "+numero;

        int ancho= g.getFontMetrics().stringWidth(texto);
        int alto= g.getFontMetrics().getHeight();

        g.drawString(texto,wAncho-ancho-3*cAncho,alto+4);

        g.setFont(oldFont);

        g.setColor(Color.red);
        // Colour swatches on the bottom line form a legend for the two arrows.
        g.fillRect(cAncho,wAlto-cAlto/2,cAncho,cAlto/4);
        g.setColor(Color.blue);
        g.fillRect(22*cAncho,wAlto-cAlto/2,cAncho,cAlto/4);
        g.setColor(Color.black);
        g.drawString("Momento magn\u00e9tico",3*cAncho,wAlto-2);
        g.drawString("campo magn\u00e9tico",24*cAncho,wAlto-2);

        graficaOscilacion(g);

    }

    /**
     * Major ticks at 0, 0.5 … 2.5 s carry labels, and four unlabeled minor ticks follow each at
     * 0.1 s spacing.
     */
    void graficaOscilacion(Graphics g){

        int i,j,x,y,y1;

        g.setColor(Color.black);

        for(i=0;i<=25;i=i+5){
            y1=orgY+cAlto+cAncho;
            x=orgXOscila+(int)(i*escTiempo/10);

            g.drawLine(x,wAlto/2,x,wAlto/2+cAncho);

            String texto=String.valueOf((double)i/10);
            g.drawString(texto,x-g.getFontMetrics().stringWidth(texto)/2,y1);

            for(j=1;j<5;j++){
                x=orgXOscila+(int)((i+j)*escTiempo/10);
                y1=orgY+cAncho/2;
                g.drawLine(x,orgY,x,y1);
            }
        }
        y=wAlto/2;
        g.drawLine(orgXOscila,y,wAncho,y);

        x=orgXOscila;
        y=wAlto-cAlto;
        g.drawLine(orgXOscila,0,x,y);

        // The point comes from the current t and angle, so the curve grows by one vertex per paint
        // rather than per time step.
        x=orgXOscila+(int)(escTiempo*t);
        y=orgY-(int)(escAngulo*angulo);

        if(x<wAncho)
          poli.addPoint(x,y);

        else{
          // fuera de la ventana: el punto recorre de nuevo la curva ya dibujada
          int nPeriodos=(int)((2.5*frecAngular)/(2*Math.PI))+1;
          // Wrapping t by a whole number of periods keeps the phase, so the marker's height
          // matches the curve at the wrapped x. With w ≈ 18.52, 2.5·w/2π ≈ 7.37 gives 8 periods,
          // about 2.71 s.
          double resto=t % (nPeriodos*2*Math.PI/frecAngular);
          x=orgXOscila+(int)(escTiempo*resto);
          y=orgY-(int)(escAngulo*angulo);
        }

        g.setColor(Color.blue);
        g.fillOval(x-2,y-2,4,4);

        g.setColor(Color.red);
        g.drawPolyline(poli.xpoints,poli.ypoints,poli.npoints);
    }

    /**
     * Draws a shaft of the given length from (x1, y1) at angle fi, plus two barbs one character
     * long. The sine and cosine of π/3 − fi equal the cosine and sine of fi + π/6, so the barbs
     * point back at fi − 30° and fi + 30°.
     */
    void dibujaFlecha(Graphics g,double fi,int x1,int y1,int longitud,Color color){

        int cap=g.getFontMetrics().stringWidth("0");

        int x2=x1+(int)(longitud*Math.cos(fi));
        int y2=y1-(int)(longitud*Math.sin(fi));

        g.setColor(color);
        g.drawLine(x1,y1,x2,y2);

        int x3=x2-(int)(cap*Math.cos(fi-Math.PI/6));
        int y3=y2+(int)(cap*Math.sin(fi-Math.PI/6));
        g.drawLine(x2,y2,x3,y3);

        x3=x2-(int)(cap*Math.sin(-fi+Math.PI/3));
        y3=y2+(int)(cap*Math.cos(-fi+Math.PI/3));
        g.drawLine(x2,y2,x3,y3);
    }

    /**
     * Recomputes scales before drawing; update does not, so it relies on the values from an
     * earlier paint.
     */
    public void paint(Graphics g) {
        origenEscalas(g);
        if(bGrafica)
            dibujarGrafica(g);
        else
            dispositivo(g);
    }

    /**
     * Overrides AWT's clear-then-paint so each frame is composed off-screen and copied with one
     * drawImage, which avoids flicker.
     */
    public void update(Graphics g){

        Dimension d=getSize();

        // doble buffer: se recrea la imagen si cambia el tamaño
        if((gBuffer==null)||(d.width != dim.width)||(d.height != dim.height)){
            dim=d;
            imag=createImage(d.width,d.height);
            gBuffer=imag.getGraphics();
        }

        // The buffer is cleared by hand because the image still holds the previous frame.
        gBuffer.setColor(getBackground());
        gBuffer.fillRect(0,0,d.width,d.height);

        if(bGrafica)
            dibujarGrafica(gBuffer);
        else
                dispositivo(gBuffer);
        g.drawImage(imag,0,0,null);
    }
    /**
     * Axes span 0 to 10 A horizontally and 0 to 500 for w² vertically; the labels stop at 9 A and
     * 450.
     */
    void dibujarGrafica(Graphics g){

        double escalaX,escalaY;
        int orgXX,orgYY;

        escalaX=(double)(wAncho-5*cAncho)/10;
        escalaY=(double)(wAlto-cAlto-cAlto)/500;

        orgXX=5*cAncho;
        orgYY=wAlto-cAlto-cAncho;

        g.setColor(Color.black);
        g.drawLine(0,orgYY,wAncho,orgYY);
        g.drawLine(orgXX,0,orgXX,wAlto);
        int x,y;

        for(int i=0;i<10;i++){
            x=orgXX+(int)(i*escalaX);
            y=orgYY;
            g.drawLine(x,y,x,y+cAlto/2);

            String texto=String.valueOf(i);
            g.drawString(texto,x-g.getFontMetrics().stringWidth(texto)/2,y+cAlto+cAlto/2);
        }


        for(int i=0;i<500;i+=50){
            x=orgXX;
            y=orgYY-(int)(i*escalaY);
            g.drawLine(x,y,x-cAncho,y);

            String texto=String.valueOf(i);
            g.drawString(texto,orgXX-cAncho-g.getFontMetrics().stringWidth(texto),y+cAlto/4);
        }

        g.drawString("w2",orgXX+2*cAncho,cAlto);
        g.drawString("i(A)",wAncho-3*cAncho,orgYY);


        g.setColor(Color.red);

        // Only stored points are drawn, at most MAXDATOS even when more runs were started.
        for(int i=0;i<iDato && i<MAXDATOS;i++){

            x=orgXX+(int)(this.x[i]*escalaX);
            y=orgYY-(int)(this.y[i]*escalaY);

            g.fillOval(x-2,y-2,4,4);
        }


        // The blue line is the expected w² = 21.4355·mMagnetico·i from 0 to 10 A; with mMagnetico
        // 4 its slope is about 85.74.
        x=orgXX+(int)(10*escalaX);
        double yRecta=21.4355*mMagnetico*10;

        y=orgYY-(int)(yRecta*escalaY);

        g.setColor(Color.blue);
        g.drawLine(orgXX,orgYY,x,y);


        String texto=String.valueOf((double)Math.round(21.4355*mMagnetico*100)/100);

        g.setColor(Color.black);

        g.drawString("pendiente: "+texto,wAncho/2,cAlto);
    }
}
