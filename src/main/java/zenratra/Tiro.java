package zenratra;

import JPlay.Sprite;

public class Tiro extends Sprite{
    
   

    public Tiro(String nomeImagem, double x, double y) {
        super(nomeImagem, 7);//imagem possui 7 quadros
        /*o projetil tem velocidade horizontal fixa e uma gravidade
        pequena, para que caia devagar*/
        this.setTimeChangeFrame(10);
        this.setVelocityX(6);
        this.setGravity(0.0098);
        this.x = x;
        this.y = y;
    }

    /**
     * Se o sentido do objeto for para a direita ele se movimenta para a direita;
     * se for para a esquerda, para a esquerda.
     */
    @Override
    public void moveX() {
        // A shot whose state is neither RIGHT nor LEFT does not move sideways.
        if (this.getStateOfX() == RIGHT) {
            this.moveToRight();
        }
        if (this.getStateOfX() == LEFT) {
            this.moveToLeft();
        }

    }
}
